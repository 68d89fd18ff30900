/*
 * Pairs a tap's x and y coordinates with the tapped element.
 */
package com.eltavo.periodic_table.events;

import com.eltavo.periodic_table.objects.Element;

public class TapEvent
{
	public float x;
	public float y;
	public Element element;

	public TapEvent(float x, float y, Element element)
	{
		this.x = x;
		this.y = y;
		this.element = element;
	}
}

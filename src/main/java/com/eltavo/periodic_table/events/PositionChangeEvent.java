/*
 * Carries the element whose position changed, in a public field.
 */
package com.eltavo.periodic_table.events;

import com.eltavo.periodic_table.objects.Element;

public class PositionChangeEvent
{
	public Element mElement;

	public PositionChangeEvent(Element element)
	{
		mElement = element;
	}
}

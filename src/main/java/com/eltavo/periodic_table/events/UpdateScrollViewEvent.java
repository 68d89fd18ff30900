/*
 * Carries, in a public field, the element a scroll view update concerns.
 */
package com.eltavo.periodic_table.events;

import com.eltavo.periodic_table.objects.Element;

public class UpdateScrollViewEvent
{
	public Element element;

	public UpdateScrollViewEvent(Element element)
	{
		this.element = element;
	}
}

/*
 * Carries one public flag, shouldHide, set at construction.
 */
package com.eltavo.periodic_table.events;

public class TransitionListenerEvent
{
	public boolean shouldHide;

	public TransitionListenerEvent(boolean shouldHide)
	{
		this.shouldHide = shouldHide;
	}
}

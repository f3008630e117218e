/*
 * Callback telling the listener a ribbon drop-down popped back.
 */
package com.privenex.polariswidget.ribbon;

public interface DropDownPopBackStackListener
{
	public void onPopBackStackRibbonDropDown();
}

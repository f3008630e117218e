/*
 * Callback telling the listener a ribbon drop-down was dismissed.
 */
package com.privenex.polariswidget.ribbon;

public interface DropDownDismissListener
{
	public void onDismissRibbonDropDown();
}

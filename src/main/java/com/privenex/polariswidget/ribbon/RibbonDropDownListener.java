/*
 * Single no-argument callback; RibbonBuilder hands it only to RibbonDropDown controls in regular
 * bar tab views.
 */
package com.privenex.polariswidget.ribbon;

public interface RibbonDropDownListener
{
    public void onRibbonDropDownDismiss();
}

/*
 * Single no-argument callback for a ribbon control click, carrying no data.
 */
package com.privenex.polariswidget.ribbon;

public interface RibbonControlClickListener
{
    public void onRibbonControlClick();
}

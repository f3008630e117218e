/*
 * Ribbon button that starts a slideshow from the current slide. It is declared through its icon,
 * label, UI-flagged command id and style, and it relies on the inherited RibbonButton for click
 * handling.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSlideShowFromCurrentPage extends RibbonButton {

    public static BtnSlideShowFromCurrentPage createInstance(RibbonControlStyle style){
        return new BtnSlideShowFromCurrentPage(style);
    }

    public BtnSlideShowFromCurrentPage() { super(); }
    public BtnSlideShowFromCurrentPage(RibbonControlStyle style) { super(style); }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_slideshow_now;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_slideshow_now;
    }

    @Override
    protected String initCommand() {
        // The UI-command flag is set together with the command id each time the base class
        // requests it.
        mIsUiCommand = true;
        return CommandIds.SLIDESHOW_FROM_CURRENT_PAGE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // The style is BAR in a ribbon bar and PANEL in a panel.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

}

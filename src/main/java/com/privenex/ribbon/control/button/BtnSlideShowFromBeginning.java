/*
 * Ribbon button that starts a slideshow from the first slide. It supplies its icon, label and
 * command id, and marks the command as a UI command. It has no click handler of its own, so
 * presses go through the inherited RibbonButton handling.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSlideShowFromBeginning extends RibbonButton {

    public static BtnSlideShowFromBeginning createInstance(RibbonControlStyle style){
        return new BtnSlideShowFromBeginning(style);
    }

    public BtnSlideShowFromBeginning() { super(); }
    public BtnSlideShowFromBeginning(RibbonControlStyle style) { super(style); }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_slideshow_first;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_slideshow_first;
    }

    @Override
    protected String initCommand() {
        // mIsUiCommand is set as a side effect of supplying the command id, so this flag is set
        // whenever the command is initialized.
        mIsUiCommand = true;
        return CommandIds.SLIDESHOW_FROM_BEGINNING;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // The style is BAR inside a ribbon bar and PANEL everywhere else.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

}

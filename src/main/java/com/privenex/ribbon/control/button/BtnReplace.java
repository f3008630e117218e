/*
 * Declares a ribbon button, with a label and a text-replace icon, for the REPLACE command. Its
 * style is BAR inside a ribbon bar and PANEL elsewhere. Reading its command sets mIsUiCommand. It
 * adds no click listener or update overrides, so clicks and state come wholly from RibbonButton.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnReplace extends RibbonButton {

    public BtnReplace(){
    }

    public BtnReplace(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static BtnReplace createInstance(RibbonControlStyle ribbonControlStyle) {
        return new BtnReplace(ribbonControlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // Depends on mIsRibbonBar, which has to be set before the style is asked for.
        if (mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL;
        }
    }

    /**
     * @category Initialize and SetLayout
     */
    @Override
    protected String initCommand() {
        // The flag is set only when initCommand runs, not at construction.
        mIsUiCommand = true;
        return CommandIds.REPLACE;
    }

    /**
     * @category Initialize and SetLayout
     */
    @Override
    protected int initTextResource() {
        return R.string.dm_replace;
    }

    /**
     * @category Initialize and SetLayout
     */
    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_text_replace;
    }
}

/*
 * Declares a ribbon button, with a label and an image icon, for the PICTURE command. It picks BAR
 * or PANEL style from mIsRibbonBar and turns on mIsUiCommand when its command id is read. It adds
 * no click handling. The updateSelected and updateState overrides only call super, so all state
 * updates come from RibbonButton.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnPicture extends RibbonButton {

    public BtnPicture(){
    }

    public BtnPicture(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static BtnPicture createInstance(RibbonControlStyle ribbonControlStyle) {
        return new BtnPicture(ribbonControlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    protected RibbonControlStyle initRibbonControlStyle() {
        // mIsRibbonBar true gives BAR and false gives PANEL; the flag has to be set before this is
        // called.
        if (mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL;
        }
    }

    /**
     * @category Initialize and SetLayout
     */
    protected String initCommand() {
        // The flag is set here as a side effect, not in a constructor.
        mIsUiCommand = true;
        return CommandIds.PICTURE;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initTextResource() {
        return R.string.ribbon_category_tab_contextual_image;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_image;
    }

    /**
     * Forwards data to the superclass unchanged.
     */
    @Override
    protected void updateSelected(Bundle data) {
        super.updateSelected(data);
    }

    @Override
    public void updateState() {
        super.updateState();
    }
}

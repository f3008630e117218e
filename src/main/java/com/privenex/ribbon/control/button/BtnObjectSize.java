/*
 * Declares the object-size ribbon button, with a label and an icon, for the OBJECT_SIZE command.
 * Its style depends on mIsRibbonBar. It marks itself as a UI command and leaves click handling to
 * RibbonButton. BtnObjectSizeRotate extends it.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnObjectSize extends RibbonButton {
    public BtnObjectSize(){
    }

    public BtnObjectSize(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static BtnObjectSize createInstance(RibbonControlStyle ribbonControlStyle) {
        return new BtnObjectSize(ribbonControlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // Gives BAR when mIsRibbonBar is true and PANEL otherwise, so the flag has to hold its
        // final value before the style is asked for.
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
        // Sets the flag as a side effect of initCommand, so it is only true once this method has
        // run.
        mIsUiCommand = true;
		return CommandIds.OBJECT_SIZE;
	}

	/**
	 * @category Initialize and SetLayout
	 */
    @Override
	protected int initTextResource() {
		return R.string.ribbon_size;
	}

	/**
	 * @category Initialize and SetLayout
	 */
    @Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_size;
	}
}

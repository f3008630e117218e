/*
 * Declares a ribbon button for the OBJECT_REMOVE command with a shape icon. It is always placed in
 * the QAT style. It sets no text resource and no click listener of its own, so clicks are left to
 * RibbonButton's default handling.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnObjectRemove extends RibbonButton
{
    public BtnObjectRemove(){
    }

    public BtnObjectRemove(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // Returns QAT whatever mIsRibbonBar holds, whereas most buttons here switch between BAR
        // and a panel style.
        return RibbonControlStyle.QAT;
    }

	/**
	 * @category Initialize and SetLayout
	 */
    @Override
	protected String initCommand() {
		return CommandIds.OBJECT_REMOVE;
	}

	/**
	 * @category Initialize and SetLayout
	 */
    @Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_shape;
	}
}

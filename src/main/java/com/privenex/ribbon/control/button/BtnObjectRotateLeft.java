/*
 * Declares a small-icon panel button that sends the OBJECT_ROTATE command with "type" set to
 * "left". It returns itself from initOnClickListener, so its own onClick handles every click. That
 * handler first closes any open ribbon drop-down and then dispatches through the inherited
 * mListener. BtnObjectRotateRight uses the same command id, so the "type" value is the only thing
 * that tells a left rotation from a right one.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnObjectRotateLeft extends RibbonButton implements View.OnClickListener {

    public BtnObjectRotateLeft() {
    }

    public BtnObjectRotateLeft(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    /**
     * Static factory that does the same as the style constructor.
     */
    public static BtnObjectRotateLeft createInstance(RibbonControlStyle controlStyle) {
        return new BtnObjectRotateLeft(controlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL_SMALL_ICON;
    }

	/**
	 * @category Initialize and SetLayout
	 */
    @Override
	protected String initCommand() {
		return CommandIds.OBJECT_ROTATE;
	}

	/**
	 * @category Initialize and SetLayout
	 */
    @Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_roatateleft90;
	}

    /**
     * @category EventListener
     */
    @Override
    protected View.OnClickListener initOnClickListener() {
        return this;
    }

    /**
     * @category EventListener
     */
    @Override
    public void onClick( View object )
    {
        // The null check lets the button work outside a drop-down, and the dismissal always runs
        // before the command is sent.
        if (null != mDropDownDismissListener)
            mDropDownDismissListener.onDismissRibbonDropDown();

        Bundle data = new Bundle();
        data.putString("type", "left");
        // mListener is used without a null check, so it has to be set before the first click.
        mListener.onCommand(mCommand, data);
    }
}

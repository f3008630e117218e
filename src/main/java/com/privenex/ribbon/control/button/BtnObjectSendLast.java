/*
 * Declares a small-icon panel button, with a label and an icon, that sends OBJECT_ARRANGE with
 * "type" set to "last". It is its own click listener. On each click it closes any open ribbon
 * drop-down and then dispatches the inherited mCommand with that Bundle through mListener.
 * BtnObjectSendBackward shares the command id and differs only in the "type" value, "backward"
 * instead of "last", so receivers have to branch on that key.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnObjectSendLast extends RibbonButton implements View.OnClickListener {

    public BtnObjectSendLast() {
    }

    public BtnObjectSendLast(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    /**
     * Static factory that does the same as the style constructor.
     */
    public static BtnObjectSendLast createInstance(RibbonControlStyle controlStyle) {
        return new BtnObjectSendLast(controlStyle);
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
		return CommandIds.OBJECT_ARRANGE;
	}

	/**
	 * @category Initialize and SetLayout
	 */
    @Override
	protected int initTextResource() {
        return R.string.ribbon_object_arrange_send_last;
    }

	/**
	 * @category Initialize and SetLayout
	 */
    @Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_moveback;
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
        // The null check covers buttons that are not placed in a drop-down. The drop-down is
        // dismissed before the command is dispatched.
        if (null != mDropDownDismissListener)
            mDropDownDismissListener.onDismissRibbonDropDown();

        Bundle data = new Bundle();
        data.putString("type", "last");
        // mListener is dereferenced directly, so it must be set before the first click.
        mListener.onCommand(mCommand, data);
    }
}

/*
 * Declares a small-icon panel button, with a text label and an icon, that sends OBJECT_ARRANGE
 * with "type" set to "backward". Its own onClick handles clicks: it closes an open drop-down if
 * there is one, builds a one-entry Bundle and passes it with the inherited mCommand to mListener.
 * BtnObjectSendLast uses the same command id, so the "type" string is the only thing that
 * separates sending an object one step back from sending it to the end.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnObjectSendBackward extends RibbonButton implements View.OnClickListener {

    public BtnObjectSendBackward() {
    }

    public BtnObjectSendBackward(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    /**
     * Static factory that does the same as the style constructor.
     */
    public static BtnObjectSendBackward createInstance(RibbonControlStyle controlStyle) {
        return new BtnObjectSendBackward(controlStyle);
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
        return R.string.ribbon_object_arrange_send_backward;
    }

	/**
	 * @category Initialize and SetLayout
	 */
    @Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_movebackward;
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
        // Null when the button is not inside a drop-down. The dismissal comes before the dispatch.
        if (null != mDropDownDismissListener)
            mDropDownDismissListener.onDismissRibbonDropDown();

        Bundle data = new Bundle();
        data.putString("type", "backward");
        // Needs mListener to be set before a click, because it is not null-checked.
        mListener.onCommand(mCommand, data);
    }
}

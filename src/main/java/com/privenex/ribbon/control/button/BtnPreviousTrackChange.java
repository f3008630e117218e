/*
 * Declares an icon-only ribbon button that sends PREVIOUS_TRACK_CHANGE with "type" set to "prev".
 * It uses BAR style in a ribbon bar and PANEL_SMALL_ICON elsewhere. It is its own click listener.
 * Unlike the object buttons, its onClick does not dismiss drop-downs or panels; it only builds the
 * Bundle and dispatches the inherited mCommand through mListener.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnPreviousTrackChange extends RibbonButton implements
        View.OnClickListener {

    public BtnPreviousTrackChange(){
    }

    public BtnPreviousTrackChange(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static BtnPreviousTrackChange createInstance(RibbonControlStyle ribbonControlStyle) {
        return new BtnPreviousTrackChange(ribbonControlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    protected RibbonControlStyle initRibbonControlStyle() {
        // Falls back to PANEL_SMALL_ICON rather than PANEL, which suits a button that has no text
        // label.
        if (mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL_SMALL_ICON;
        }
    }

    /**
     * @category Initialize and SetLayout
     */
    protected String initCommand() {
        // mIsUiCommand is not set here, unlike the other buttons that set it.
        return CommandIds.PREVIOUS_TRACK_CHANGE;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initTextResource() {
        // View.NO_ID, which is -1, takes the place of a string resource id, so no label resource
        // is given.
        return View.NO_ID;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_change_previous;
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
    public void onClick(View v) {
        // Goes straight to dispatch with no drop-down or panel dismissal. mListener must be set
        // before a click, because it is not null-checked.
        Bundle data = new Bundle();
        data.putString("type", "prev");
        mListener.onCommand(mCommand, data);
    }
}

/*
 * Declares a ribbon button, with a label and an icon, for the SHEET_NOTE_INSERT command. It
 * chooses BAR or PANEL style from mIsRibbonBar and registers itself as its click listener. A click
 * closes any open drop-down, hides the ribbon panel if a panel listener is present, and then
 * dispatches the inherited mCommand through mListener with an empty Bundle. Unlike the edit
 * button, it sends no memo-author entry.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSheetNoteInsert extends RibbonButton implements
        View.OnClickListener {

    public BtnSheetNoteInsert(){
    }

    public BtnSheetNoteInsert(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static BtnSheetNoteInsert createInstance(RibbonControlStyle ribbonControlStyle) {
        return new BtnSheetNoteInsert(ribbonControlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    protected RibbonControlStyle initRibbonControlStyle() {
        // BAR inside a ribbon bar and PANEL otherwise; the flag must already be set.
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
        return CommandIds.SHEET_NOTE_INSERT;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initTextResource() {
        return R.string.ribbon_sheet_note_new;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_memo_new;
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
        // Both listeners are optional. The drop-down is dismissed before the panel is hidden, and
        // both happen before the command is dispatched.
        if (null != mDropDownDismissListener)
            mDropDownDismissListener.onDismissRibbonDropDown();

        if (null != mPanelStateChangeListener)
            mPanelStateChangeListener.hideRibbonPanel();

        // Non-null but empty, so the receiver gets a Bundle with no keys, not null.
        Bundle data = new Bundle();
        // Needs mListener to be set before the first click.
        mListener.onCommand(mCommand, data);
    }
}

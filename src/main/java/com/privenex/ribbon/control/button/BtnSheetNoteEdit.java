/*
 * Declares a ribbon button, with a label and an icon, for the SHEET_NOTE_EDIT command. It is
 * styled BAR or PANEL from mIsRibbonBar. It acts as its own click listener. On a click it first
 * closes any open drop-down, then hides the ribbon panel if a panel listener is set, and finally
 * sends the command with a Bundle holding the memo author taken from FeatureConfig for mContext.
 * It does not set mIsUiCommand.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.porting.FeatureConfig;

public class BtnSheetNoteEdit extends RibbonButton implements
        View.OnClickListener {

    public BtnSheetNoteEdit(){
    }

    public BtnSheetNoteEdit(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static BtnSheetNoteEdit createInstance(RibbonControlStyle ribbonControlStyle) {
        return new BtnSheetNoteEdit(ribbonControlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    protected RibbonControlStyle initRibbonControlStyle() {
        // mIsRibbonBar true gives BAR and false gives PANEL.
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
        return CommandIds.SHEET_NOTE_EDIT;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initTextResource() {
        return R.string.ribbon_sheet_note_edit;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_memo_edit;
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
        // Each listener is optional, and each is checked on its own. The drop-down closes first,
        // then the panel hides, and only after both does the command go out.
        if (null != mDropDownDismissListener)
            mDropDownDismissListener.onDismissRibbonDropDown();

        if (null != mPanelStateChangeListener)
            mPanelStateChangeListener.hideRibbonPanel();

        Bundle data = new Bundle();
        // The author is read from FeatureConfig at click time, not cached, so a changed setting
        // shows up on the next click. Bundle.putString accepts a null value.
        data.putString("memo-author", FeatureConfig.getMemoAuthor(mContext));
        // mListener is used without a null check, so it must be set before a click.
        mListener.onCommand(mCommand, data);
    }
}

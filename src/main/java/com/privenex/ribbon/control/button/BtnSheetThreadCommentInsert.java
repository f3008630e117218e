/*
 * Ribbon button that inserts a sheet thread comment. A click hides the ribbon panel when a panel
 * listener exists and then sends SHEET_THREAD_COMMENT_INSERT with an empty bundle. Its label
 * reuses the memo-insert string.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSheetThreadCommentInsert extends RibbonButton implements View.OnClickListener {

    public BtnSheetThreadCommentInsert() {
        super();
    }

    public BtnSheetThreadCommentInsert(RibbonControlStyle style) {
        super(style);
    }

    public static BtnSheetThreadCommentInsert createInstance(RibbonControlStyle style){
        return new BtnSheetThreadCommentInsert(style);
    }


    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_threaded_comment_new;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_memo_insert;
    }

    @Override
    protected String initCommand() {
        return CommandIds.SHEET_THREAD_COMMENT_INSERT;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected View.OnClickListener initOnClickListener() {
        // The button is its own click listener, so the onClick override below handles every press.
        return this;
    }

    @Override
    public void onClick(View v) {
        // The panel listener is optional. The null check lets the insert command go out even when
        // no panel is attached.
        if( mPanelStateChangeListener != null )
            mPanelStateChangeListener.hideRibbonPanel();

        // No parameters are added to the bundle, so the insert command carries no arguments from
        // this button.
        mListener.onCommand(mCommand, new Bundle());
    }

}

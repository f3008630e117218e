/*
 * Ribbon button that deletes a sheet thread comment. On click it hides the ribbon panel if a panel
 * listener is attached, then sends SHEET_THREAD_COMMENT_DELETE with no parameters.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSheetThreadCommentDelete extends RibbonButton implements View.OnClickListener {

    public BtnSheetThreadCommentDelete() {
        super();
    }

    public BtnSheetThreadCommentDelete(RibbonControlStyle style) {
        super(style);
    }

    public static BtnSheetThreadCommentDelete createInstance(RibbonControlStyle style){
        return new BtnSheetThreadCommentDelete(style);
    }


    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_threaded_comment_delete;
    }

    @Override
    protected int initTextResource() {
        return R.string.cm_btn_delete;
    }

    @Override
    protected String initCommand() {
        return CommandIds.SHEET_THREAD_COMMENT_DELETE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected View.OnClickListener initOnClickListener() {
        // The button serves as its own click listener, so presses reach the onClick override
        // below.
        return this;
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden before the command is sent, and only when a panel listener has been
        // attached. Without a listener the command still goes out.
        if( mPanelStateChangeListener != null )
            mPanelStateChangeListener.hideRibbonPanel();

        // An empty bundle is passed, so the delete command carries no arguments from this button.
        mListener.onCommand(mCommand, new Bundle());
    }

}

/*
 * Ribbon button that shows sheet thread comments. Its command is flagged as a UI command, and on
 * click it hides the ribbon panel if one is attached before sending SHEET_THREAD_COMMENT_SHOW with
 * no parameters.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSheetThreadCommentShow extends RibbonButton implements View.OnClickListener {

    public BtnSheetThreadCommentShow() {
        super();
    }

    public BtnSheetThreadCommentShow(RibbonControlStyle style) {
        super(style);
    }

    public static BtnSheetThreadCommentShow createInstance(RibbonControlStyle style){
        return new BtnSheetThreadCommentShow(style);
    }


    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_threaded_comment_show;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_sheet_memo_show;
    }

    @Override
    protected String initCommand() {
        // The inherited mIsUiCommand flag is set each time the base class asks for the command id,
        // so the flag and the command id are always supplied together.
        mIsUiCommand = true;
        return CommandIds.SHEET_THREAD_COMMENT_SHOW;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected View.OnClickListener initOnClickListener() {
        // Returning this makes the onClick override below the handler for presses.
        return this;
    }

    @Override
    public void onClick(View view) {
        // The panel is hidden first and only when a listener exists. The command is sent either
        // way.
        if( mPanelStateChangeListener != null )
            mPanelStateChangeListener.hideRibbonPanel();

        Bundle bundle = new Bundle();
        mListener.onCommand(mCommand, bundle);
    }
}

/*
 * Offers a drop-down with buttons to delete one memo or all memos, each sending its own command.
 * Enablement comes from mListener.getEnabled for MEMO_DELETE and MEMO_DELETE_ALL. updateState
 * enables the ribbon control when either is available and updates any buttons already built, while
 * updateDropDownState resets both buttons before enabling each one again.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdMemoDelete extends RibbonDropDown implements View.OnClickListener {

    public DdMemoDelete() {
        super();
    }

    public DdMemoDelete( RibbonControlStyle style )
    {
        super(style);
    }

    public static DdMemoDelete createInstance( RibbonControlStyle style ) {
        return new DdMemoDelete(style);
    }

    /**
     * Null until doLayoutDropDown. updateState checks for this, but updateDropDownState and
     * onClick do not, so those need the layout built first.
     */
    RibbonButton mBtnMemoDelete = null;
    RibbonButton mBtnMemoDeleteAll = null;


    @Override
    protected String initCommand() {
        return CommandIds.MEMO_DELETE;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_memo_delete;
    }

    @Override
    protected int initDropDownWidth()
    {
        return 280;
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_memo_delete;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle()
    {
        if(mIsRibbonBar)
        {
            return RibbonControlStyle.BAR;
        }
        else
        {
            return RibbonControlStyle.PANEL;
        }
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panel)
    {
        mBtnMemoDelete = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnMemoDelete.setTextResource(R.string.ribbon_memo_delete);
        // The single-delete button reuses the control's own icon.
        mBtnMemoDelete.setIconResource(R.drawable.ribbon_big_ico_memo_delete);
        mBtnMemoDelete.setOnClickListener(this);
        mBtnMemoDelete.createRibbonControl(mContext, (ViewGroup)panel.getBoxView(), null);
        panel.addRibbonControl(mBtnMemoDelete);

        mBtnMemoDeleteAll = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnMemoDeleteAll.setTextResource(R.string.ribbon_memo_delete_all);
        mBtnMemoDeleteAll.setIconResource(R.drawable.ribbon_big_ico_memo_delete_all);
        mBtnMemoDeleteAll.setOnClickListener(this);
        mBtnMemoDeleteAll.createRibbonControl(mContext, (ViewGroup)panel.getBoxView(), null);
        panel.addRibbonControl(mBtnMemoDeleteAll);
    }

    @Override
    public void updateState()
    {
        boolean isDeletable = mListener.getEnabled(CommandIds.MEMO_DELETE);
        boolean isAllDeletable = mListener.getEnabled(CommandIds.MEMO_DELETE_ALL);

        // Example: delete false and delete-all true enables the control, and only the delete-all
        // button is enabled.
        mRibbonControlView.setEnabled(isDeletable || isAllDeletable);

        if(mBtnMemoDelete != null && mBtnMemoDelete.getView() != null) {
            mBtnMemoDelete.getView().setEnabled(isDeletable);
        }

        if(mBtnMemoDeleteAll != null && mBtnMemoDeleteAll.getView() != null) {
            mBtnMemoDeleteAll.getView().setEnabled(isAllDeletable);
        }
    }

    @Override
    protected void updateDropDownState() {
        // Both start disabled, so each button ends up enabled exactly when its command reports
        // enabled.
        mBtnMemoDelete.getView().setEnabled(false);
        mBtnMemoDeleteAll.getView().setEnabled(false);

        if( mListener.getEnabled(CommandIds.MEMO_DELETE) ) {
            mBtnMemoDelete.getView().setEnabled(true);
        }

        if( mListener.getEnabled(CommandIds.MEMO_DELETE_ALL) ) {
            mBtnMemoDeleteAll.getView().setEnabled(true);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Closes first, so even an unknown view closes the drop-down and then sends nothing.
        dismissDropDown(initDropDownTag());

        if(mBtnMemoDelete.getView() == v) {
            // An empty Bundle is passed; neither delete command takes parameters here.
            mListener.onCommand(CommandIds.MEMO_DELETE, new Bundle());
        }
        else if(mBtnMemoDeleteAll.getView() == v) {
            mListener.onCommand(CommandIds.MEMO_DELETE_ALL, new Bundle());
        }
        else
            return;
    }
}

/*
 * Ribbon drop-down that offers two ways of rejecting tracked changes. A click on the control in
 * the ribbon or in the panel passes the clicked view to createDropDown. The base class then fills
 * the drop-down through doLayoutDropDown and refreshes it through updateDropDownState. A button
 * click closes the drop-down and sends a command to mListener with a "type" string in a Bundle.
 * mListener also reports whether the current-next action is enabled.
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

public class DdRejectTrackChange extends RibbonDropDown implements View.OnClickListener{

    private RibbonButton mBtnRejectTrackChangeCurrentNext;
    private RibbonButton mBtnRejectTrackChangeAll;




    public DdRejectTrackChange() {
    }
    public DdRejectTrackChange(RibbonControlStyle style) {
        super(style);
    }
    public static DdRejectTrackChange createInstance(RibbonControlStyle style) {
        return new DdRejectTrackChange(style);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_reject_track_change;
    }
    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_noapply;
    }
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // BAR style is used when mIsRibbonBar is set, otherwise PANEL.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }
    @Override
    protected String initCommand() {
        return CommandIds.REJECT_TRACK_CHANGE;
    }
    @Override
    protected int initDropDownWidth() {
        return 300;
    }

    @Override
    protected void onRibbonControlClick(View v) {
        // The ribbon click and the panel click both open the same drop-down.
        createDropDown(v);
    }

    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {
        // Each button gets its text, its icon and this class as its click listener.
        // createRibbonControl then builds its view inside the box's view, and the button is added
        // to panelBox. Both buttons use PANEL style whatever mIsRibbonBar is.
        mBtnRejectTrackChangeCurrentNext = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnRejectTrackChangeCurrentNext.setTextResource(R.string.ribbon_reject_track_change_current_next);
        mBtnRejectTrackChangeCurrentNext.setIconResource(R.drawable.ribbon_big_ico_noapply);
        mBtnRejectTrackChangeCurrentNext.setOnClickListener(this);
        mBtnRejectTrackChangeCurrentNext.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null );
        panelBox.addRibbonControl(mBtnRejectTrackChangeCurrentNext);

        mBtnRejectTrackChangeAll = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnRejectTrackChangeAll.setTextResource(R.string.ribbon_reject_track_change_all);
        mBtnRejectTrackChangeAll.setIconResource(R.drawable.ribbon_big_ico_noapply_all);
        mBtnRejectTrackChangeAll.setOnClickListener(this);
        mBtnRejectTrackChangeAll.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null );
        panelBox.addRibbonControl(mBtnRejectTrackChangeAll);
    }
    @Override
    protected void updateDropDownState() {

        // mListener decides whether REJECT_TRACK_CHANGE_CURRENT_NEXT is enabled. An enabled button
        // is drawn at full opacity and a disabled one is dimmed to 30 percent.
        if ( mListener.getEnabled(CommandIds.REJECT_TRACK_CHANGE_CURRENT_NEXT) ) {
            mBtnRejectTrackChangeCurrentNext.getView().setEnabled(true);
            mBtnRejectTrackChangeCurrentNext.getView().setAlpha(1.0f);
        } else {
            mBtnRejectTrackChangeCurrentNext.getView().setEnabled(false);
            mBtnRejectTrackChangeCurrentNext.getView().setAlpha(0.3f);
        }
    }
    @Override
    public void onClick(View v) {
        // The drop-down is closed before any command is dispatched.
        dismissDropDown(initDropDownTag());

        Bundle bundle = new Bundle();
        // The button is identified by comparing v with each button's view by reference. A view
        // that matches neither sends no command.
        if ( v == mBtnRejectTrackChangeCurrentNext.getView() ) {
            bundle.putString("type", "reject-current-next");
            mListener.onCommand(CommandIds.REJECT_TRACK_CHANGE_CURRENT_NEXT, bundle);
        } else if ( v == mBtnRejectTrackChangeAll.getView() ) {
            bundle.putString("type", "reject-all");
            // Reject-all is sent under mCommand rather than a separate id, with "reject-all" as
            // its type.
            mListener.onCommand(mCommand, bundle);
        }

    }
}

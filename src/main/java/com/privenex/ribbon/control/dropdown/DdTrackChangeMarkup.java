/*
 * Builds the ribbon drop-down that controls which track-change markup is shown. It holds two
 * switches, one for memos and one for insertions and deletions, followed by a nested reviewer
 * drop-down. doLayoutDropDown builds the panel and updateDropDownState copies the listener's
 * current flags onto the switches. A tap on a switch row, or a user-driven change of the switch
 * itself, closes the drop-down and sends TRACK_CHANGE_MARKUP to the listener with a one-entry
 * Bundle keyed "memo" or "insert-and-delete". The switch fields are assigned only in
 * doLayoutDropDown, so updateDropDownState and both handlers need it to have run first.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class DdTrackChangeMarkup extends RibbonDropDown implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Memo switch; its row view is matched in onClick and its inner SwitchCompat in
     * onCheckedChanged.
     */
    private RibbonSwitch mSwTrackChangeMarkupMemo;
    private RibbonSwitch mSwTrackChangeMarkupInsertAndDelete;

    public static DdTrackChangeMarkup createInstance(RibbonControlStyle style) {
        return new DdTrackChangeMarkup(style);
    }

    public DdTrackChangeMarkup() {
    }

    public DdTrackChangeMarkup(RibbonControlStyle style) {
        super(style);
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_track_showmarkup;
    }

    /**
     * Uses the BAR style when the control sits in the ribbon bar, and PANEL otherwise.
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        RibbonControlStyle style = RibbonControlStyle.PANEL;
        if(mIsRibbonBar)
            style = RibbonControlStyle.BAR;
        return style;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_track_change_markup;
    }

    @Override
    protected String initCommand() {
        return CommandIds.TRACK_CHANGE_MARKUP;
    }

    @Override
    protected int initDropDownWidth() {
        return 280;
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

        // Each switch is created with a null ribbon listener because its events arrive through
        // this class's own click and checked-change listeners, which then call mListener.
        mSwTrackChangeMarkupMemo = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
        mSwTrackChangeMarkupMemo.setTextResource(R.string.ribbon_track_change_markup_memo);
        mSwTrackChangeMarkupMemo.setOnClickListener(this);
        mSwTrackChangeMarkupMemo.setOnCheckedChangedListener(this);
        mSwTrackChangeMarkupMemo.createRibbonControl(mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mSwTrackChangeMarkupMemo);

        mSwTrackChangeMarkupInsertAndDelete = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
        mSwTrackChangeMarkupInsertAndDelete.setTextResource(R.string.ribbon_track_change_markup_insert_and_delete);
        mSwTrackChangeMarkupInsertAndDelete.setOnClickListener(this);
        mSwTrackChangeMarkupInsertAndDelete.setOnCheckedChangedListener(this);
        mSwTrackChangeMarkupInsertAndDelete.createRibbonControl(mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mSwTrackChangeMarkupInsertAndDelete);

        // Unlike the switches, the nested reviewer receives the real mListener so it can read and
        // send its own command, and it receives this drop-down's tag as its container.
        DdTrackChangeReviewer ddTrackChangeReviewer = DdTrackChangeReviewer.createInstance(RibbonControlStyle.PANEL);
        ddTrackChangeReviewer.setContainerDialogFragment(initDropDownTag());
        ddTrackChangeReviewer.createRibbonControl(mContext, (ViewGroup)ribbonPanelBox.getBoxView(), mListener);
        ribbonPanelBox.addRibbonControl(ddTrackChangeReviewer);
    }

    @Override
    protected void updateDropDownState() {
        // If the listener has no properties, the switches keep whatever state they had; a missing
        // key reads as false, so both switches turn off.
        Bundle properties = mListener.getProperties(mCommand);
        if(properties == null)
            return;

        mSwTrackChangeMarkupMemo.setChecked(properties.getBoolean("memo", false));
        mSwTrackChangeMarkupInsertAndDelete.setChecked(properties.getBoolean("insert-and-delete", false));
    }

    @Override
    protected void onRibbonControlClick(View clickedView) {
        createDropDown(clickedView);
    }

    @Override
    protected void onPanelControlClick(View clickedView) {
        createDropDown(clickedView);
    }

    /**
     * Handles taps on a switch row rather than on the switch itself. The new state comes from the
     * row view's selected flag, not from isChecked: a selected memo row is set unchecked and sends
     * memo=false. The drop-down is dismissed before the view is matched, so an unknown view still
     * closes it but sends nothing.
     */
    @Override
    public void onClick(View clickedView) {
        dismissDropDown(initDropDownTag());
        Bundle arg = new Bundle();

        String key = "";
        boolean value = false;
        if(clickedView == mSwTrackChangeMarkupMemo.getView()) {
        	mSwTrackChangeMarkupMemo.setChecked(!mSwTrackChangeMarkupMemo.getView().isSelected());
            key = "memo";
            value = mSwTrackChangeMarkupMemo.isChecked();
        } else if (clickedView == mSwTrackChangeMarkupInsertAndDelete.getView()) {
        	mSwTrackChangeMarkupInsertAndDelete.setChecked(!mSwTrackChangeMarkupInsertAndDelete.getView().isSelected());
            key = "insert-and-delete";
            value = mSwTrackChangeMarkupInsertAndDelete.isChecked();
        } else {
            return;
        }

        arg.putBoolean(key, value);
        mListener.onCommand(mCommand, arg);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // A change made in code, such as setChecked from updateDropDownState or onClick, is not
        // pressed, so returning here keeps those updates from sending the command a second time.
        if(buttonView.isPressed() == false)
            return;

        dismissDropDown(initDropDownTag());
        Bundle arg = new Bundle();

        String key = "";
        // The listener receives the inner SwitchCompat, not the row view, so that is what gets
        // compared here.
        if(buttonView == mSwTrackChangeMarkupMemo.getSwitchCompat())
            key = "memo";
        else if(buttonView == mSwTrackChangeMarkupInsertAndDelete.getSwitchCompat())
            key = "insert-and-delete";
        else
            return;

        arg.putBoolean(key, isChecked);
        mListener.onCommand(mCommand, arg);
    }
}

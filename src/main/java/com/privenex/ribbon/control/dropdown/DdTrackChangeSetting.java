/*
 * Builds the drop-down for choosing the track-change display mode out of four toggle buttons:
 * simple markup, all markup, no markup and source. updateDropDownState reads the mode string from
 * the TRACK_CHANGE_SETTING properties and marks the matching button selected. A tap closes the
 * drop-down, stores the mode in app preferences when it is one of the two markup modes, and sends
 * the mode string to the listener under "track_change_mode". The same four mode strings join the
 * state read, the click handler and the preference mapping, so a new mode needs entries in all
 * three.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import app.prefs.AppPreferences;

public class DdTrackChangeSetting extends RibbonDropDown implements View.OnClickListener {

    /**
     * Buttons are matched by their views in onClick and chosen by mode string in
     * updateDropDownState.
     */
    private RibbonToggleButton mTbTrackChangeSettingSimpleMarkUp;
    private RibbonToggleButton mTbTrackChangeSettingAllMarkUp;
    private RibbonToggleButton mTbTrackChangeSettingNoMarkUp;
    private RibbonToggleButton mTbTrackChangeSettingSource;

    public static DdTrackChangeSetting createInstance(RibbonControlStyle style) {
        return new DdTrackChangeSetting(style);
    }

    public DdTrackChangeSetting() {
    }

    public DdTrackChangeSetting(RibbonControlStyle style) {
        super(style);
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_trackbox;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        RibbonControlStyle style = RibbonControlStyle.PANEL;
        if(mIsRibbonBar)
            style = RibbonControlStyle.BAR;
        return style;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_track_change_setting;
    }

    @Override
    protected String initCommand() {
        return CommandIds.TRACK_CHANGE_SETTING;
    }

    @Override
    protected int initDropDownWidth() {
        return 280;
    }

    // Only the simple and all markup modes are stored in the preferences
    private void setTrackChangePreference(String key) {
        // Maps "all-markup" to 2 and "simple-markup" to 0 under "key_word_track_change_mode". Any
        // other key returns without writing, so the last stored mode stays in place.
        int mode;
        if(key.equals("all-markup"))
            mode = 2;
        else if(key.equals("simple-markup"))
            mode = 0;
        else
            return;
        AppPreferences.getInstance().putInt(mContext, "key_word_track_change_mode", mode);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

        // The buttons are created with a null ribbon listener; their taps come back through this
        // class's onClick.
        mTbTrackChangeSettingSimpleMarkUp = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbTrackChangeSettingSimpleMarkUp.setTextResource(R.string.ribbon_track_change_setting_simple_markup);
        mTbTrackChangeSettingSimpleMarkUp.setOnClickListener(this);
        mTbTrackChangeSettingSimpleMarkUp.createRibbonControl(mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbTrackChangeSettingSimpleMarkUp);

        mTbTrackChangeSettingAllMarkUp = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbTrackChangeSettingAllMarkUp.setTextResource(R.string.ribbon_track_change_setting_all_markup);
        mTbTrackChangeSettingAllMarkUp.setOnClickListener(this);
        mTbTrackChangeSettingAllMarkUp.createRibbonControl(mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbTrackChangeSettingAllMarkUp);

        mTbTrackChangeSettingNoMarkUp = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbTrackChangeSettingNoMarkUp.setTextResource(R.string.ribbon_track_change_setting_no_markup);
        mTbTrackChangeSettingNoMarkUp.setOnClickListener(this);
        mTbTrackChangeSettingNoMarkUp.createRibbonControl(mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbTrackChangeSettingNoMarkUp);

        mTbTrackChangeSettingSource = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbTrackChangeSettingSource.setTextResource(R.string.ribbon_track_change_setting_source);
        mTbTrackChangeSettingSource.setOnClickListener(this);
        mTbTrackChangeSettingSource.createRibbonControl(mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);
        ribbonPanelBox.addRibbonControl(mTbTrackChangeSettingSource);
    }

    @Override
    protected void updateDropDownState() {
        Bundle properties = mListener.getProperties(mCommand);
        if(properties == null)
            return;

        // A missing key reads as "", which matches no case, so tb stays null and nothing is
        // marked.
        String mode = properties.getString("track_change_mode", "");

        RibbonToggleButton tb = null;
        switch(mode) {
            case "simple-markup":
                tb = mTbTrackChangeSettingSimpleMarkUp;
                break;
            case "all-markup":
                tb = mTbTrackChangeSettingAllMarkUp;
                break;
            case "no-markup":
                tb = mTbTrackChangeSettingNoMarkUp;
                break;
            case "source":
                tb = mTbTrackChangeSettingSource;
                break;
        }

        if(tb == null)
            return;

        // Only the matching button is set selected; this method does not clear the other buttons'
        // selection.
        tb.getView().setSelected(true);
    }

    @Override
    protected void onRibbonControlClick(View clickedView) {
        createDropDown(clickedView);
    }

    @Override
    protected void onPanelControlClick(View clickedView) {
        createDropDown(clickedView);
    }

    @Override
    public void onClick(View clickedView) {
        // Dismissal happens before the view is matched, so a tap on an unknown view still closes
        // the drop-down without sending anything.
        dismissDropDown(initDropDownTag());
        Bundle arg = new Bundle();

        if(clickedView == mTbTrackChangeSettingSimpleMarkUp.getView()) {
            arg.putString("track_change_mode", "simple-markup");
        } else if(clickedView == mTbTrackChangeSettingAllMarkUp.getView()) {
            arg.putString("track_change_mode", "all-markup");
        } else if(clickedView == mTbTrackChangeSettingNoMarkUp.getView()) {
            arg.putString("track_change_mode", "no-markup");
        } else if(clickedView == mTbTrackChangeSettingSource.getView()) {
            arg.putString("track_change_mode", "source");
        } else {
            return;
        }

        // preference 설정
        setTrackChangePreference(arg.getString("track_change_mode", "simple-markup"));

        // Every branch that reaches this point has put a mode, so the "simple-markup" fallback in
        // the preference call never applies. The preference is written before the listener
        // receives the command.
        mListener.onCommand(mCommand, arg);
    }
}

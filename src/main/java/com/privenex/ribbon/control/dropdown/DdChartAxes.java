/*
 * Ribbon drop-down with two switches that toggle the primary horizontal and vertical chart axes,
 * plus a button for more axis options. updateDropDownState reads the listener's properties for
 * this command: the "on" list decides which switches are shown and the "horizontal" and "vertical"
 * flags set their checked state. A tap on a switch row (onClick) or a user press on the switch
 * itself (onCheckedChanged) closes the drop-down and sends the command with both flags, the
 * untouched one taken from its switch's current state. doLayoutDropDown must run before the state
 * update or the handlers, since they use the switch fields it creates.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

import java.util.ArrayList;

public class DdChartAxes extends RibbonDropDown implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DropDownDismissListener {

    /**
     * Created in doLayoutDropDown and null until then.
     */
    private RibbonSwitch mSwChartAxesPrimaryHorizontal;
    private RibbonSwitch mSwChartAxesPrimaryVertical;
    private RibbonButton mBtnChartAxesMoreAxesOptions;

    public static DdChartAxes createInstance(RibbonControlStyle controlStyle) {
        return new DdChartAxes(controlStyle);
    }

    public DdChartAxes() {
        super();
    }

    public DdChartAxes(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_chart_axes;
    }

    @Override
    protected int initDropDownWidth() {
        return 280;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        if (mIsRibbonBar)
            return RibbonControlStyle.BAR;

        return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_chart_element_axis;
    }

    @Override
    protected String initCommand() {
        return CommandIds.CHART_AXES;
    }

    /**
     * Refreshes the switches from the listener's current properties; a null bundle leaves them as
     * they were.
     */
    @Override
    protected void updateDropDownState() {
        Bundle properties = mListener.getProperties(mCommand);

        if (null == properties)
            return;

        // When properties exist they must carry an "on" list, since the loop below iterates it
        // directly.
        ArrayList<String> controls = properties.getStringArrayList("on");

        boolean containsHorizontal = false;
        boolean containsVertical = false;

        // Matching ignores case; e.g. an "on" list of ["Horizontal"] shows the horizontal switch
        // and hides the vertical one.
        for (String onControl : controls) {
            if (onControl.equalsIgnoreCase("horizontal"))
                containsHorizontal = true;
            if (onControl.equalsIgnoreCase("vertical"))
                containsVertical = true;
        }

        mSwChartAxesPrimaryHorizontal.getView().setVisibility(containsHorizontal ? View.VISIBLE : View.GONE);
        mSwChartAxesPrimaryVertical.getView().setVisibility(containsVertical ? View.VISIBLE : View.GONE);

        // A missing flag counts as unchecked.
        mSwChartAxesPrimaryHorizontal.setChecked(properties.getBoolean("horizontal", false));
        mSwChartAxesPrimaryVertical.setChecked(properties.getBoolean("vertical", false));
    }

    @Override
    public void onClick(View v) {
        dismissDropDown(mContainerDialogTag);
        Bundle data = new Bundle();
        if (v == mSwChartAxesPrimaryHorizontal.getView()) {
            // The new state negates the row view's selected flag, which onCheckedChanged keeps
            // equal to the switch state, and is sent alongside the other switch's current state.
            mSwChartAxesPrimaryHorizontal.setChecked(!mSwChartAxesPrimaryHorizontal.getView().isSelected());
            data.putBoolean("horizontal", mSwChartAxesPrimaryHorizontal.isChecked());
            data.putBoolean("vertical", mSwChartAxesPrimaryVertical.isChecked());
        } else if (v == mSwChartAxesPrimaryVertical.getView()) {
            mSwChartAxesPrimaryVertical.setChecked(!mSwChartAxesPrimaryVertical.getView().isSelected());
            data.putBoolean("horizontal", mSwChartAxesPrimaryHorizontal.isChecked());
            data.putBoolean("vertical", mSwChartAxesPrimaryVertical.isChecked());
        }
        // For a view that is neither switch row the bundle stays empty but the command is still
        // sent.
        mListener.onCommand(mCommand, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed holds only for a user press, so setChecked calls from updateDropDownState and
        // onClick do not send the command a second time.
        if (buttonView.isPressed()) {
            dismissDropDown(mContainerDialogTag);
            Bundle data = new Bundle();
            if (buttonView == mSwChartAxesPrimaryHorizontal.getSwitchCompat()) {
                // Mirrors the checked state onto the row's selected flag so a later row tap in
                // onClick toggles from the right value.
                mSwChartAxesPrimaryHorizontal.getView().setSelected(isChecked);
                data.putBoolean("horizontal", isChecked);
                data.putBoolean("vertical", mSwChartAxesPrimaryVertical.isChecked());
            } else if (buttonView == mSwChartAxesPrimaryVertical.getSwitchCompat()) {
                mSwChartAxesPrimaryVertical.getView().setSelected(isChecked);
                data.putBoolean("horizontal", mSwChartAxesPrimaryHorizontal.isChecked());
                data.putBoolean("vertical", isChecked);
            } else {
                return;
            }
            mListener.onCommand(mCommand, data);
        }
    }

    @Override
    public void onDismissRibbonDropDown() {
        dismissDropDown(mContainerDialogTag);
    }

    /**
     * Both switches send clicks and checked changes to this class; the more-options button instead
     * gets mListener at creation and sends its own UI command, separated from the switches by a
     * line.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox box) {
        mSwChartAxesPrimaryHorizontal = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
        mSwChartAxesPrimaryHorizontal.setTextResource(R.string.ribbon_chart_axes_primary_horizontal);
        mSwChartAxesPrimaryHorizontal.setIconResource(R.drawable.ribbon_big_ico_chart_axis_horizontal);
        mSwChartAxesPrimaryHorizontal.setOnClickListener(this);
        mSwChartAxesPrimaryHorizontal.setOnCheckedChangedListener(this);
        mSwChartAxesPrimaryHorizontal.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
        box.addRibbonControl(mSwChartAxesPrimaryHorizontal);

        mSwChartAxesPrimaryVertical = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
        mSwChartAxesPrimaryVertical.setTextResource(R.string.ribbon_chart_axes_primary_vertical);
        mSwChartAxesPrimaryVertical.setIconResource(R.drawable.ribbon_big_ico_chart_axis_vertical);
        mSwChartAxesPrimaryVertical.setOnClickListener(this);
        mSwChartAxesPrimaryVertical.setOnCheckedChangedListener(this);
        mSwChartAxesPrimaryVertical.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
        box.addRibbonControl(mSwChartAxesPrimaryVertical);

        box.addSeparator(false);

        mBtnChartAxesMoreAxesOptions = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnChartAxesMoreAxesOptions.setTextResource(R.string.ribbon_chart_axes_more_axes_options);
        mBtnChartAxesMoreAxesOptions.setCommand(CommandIds.CHART_AXES_MORE_OPTIONS);
        mBtnChartAxesMoreAxesOptions.setIsUiCommand(true);
        mBtnChartAxesMoreAxesOptions.setTextCenterAlign(true);
        mBtnChartAxesMoreAxesOptions.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), mListener);
        mBtnChartAxesMoreAxesOptions.setPanelStateChangeListener(mPanelStateChangeListener);
        mBtnChartAxesMoreAxesOptions.setDropDownDismissListener(this);
        box.addRibbonControl(mBtnChartAxesMoreAxesOptions);
    }

    /**
     * Panel and ribbon clicks both open the drop-down through pushDropDown.
     */
    @Override
    protected void onPanelControlClick(View v) {
        pushDropDown(v);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        pushDropDown(v);
    }

}

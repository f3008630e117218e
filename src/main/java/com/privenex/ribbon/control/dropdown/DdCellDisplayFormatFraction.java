/*
 * Shows a ribbon drop-down of nine toggle buttons, each standing for one fraction display type,
 * and keeps the chosen type in mFractionType as a string. doLayoutDropDown builds the buttons and
 * routes their clicks to onClick. onClick makes the clicked button the only selected one and sends
 * its type through onCommand. updateDropDownState works the other way: it reads the current type
 * from the listener's properties under the same "type" key and highlights the matching button. The
 * strings written in onClick must match the switch labels in updateDropDownState for this round
 * trip to work.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdCellDisplayFormatFraction extends RibbonDropDown implements View.OnClickListener {

    private RibbonToggleButton mTbFractionUpToOneDigit;
    private RibbonToggleButton mTbFractionUpToTwoDigits;
    private RibbonToggleButton mTbFractionUpToThreeDigits;
    private RibbonToggleButton mTbFractionByTwo;
    private RibbonToggleButton mTbFractionByFour;
    private RibbonToggleButton mTbFractionByEight;
    private RibbonToggleButton mTbFractionBySixteen;
    private RibbonToggleButton mTbFractionByTen;
    private RibbonToggleButton mTbFractionByHundred;
    /**
     * Current fraction type string, null until onClick or updateDropDownState assigns it. It is
     * the only value onCommand sends, so it is meant to hold one of the nine strings used in
     * onClick and updateDropDownState.
     */
    private String mFractionType;


    public DdCellDisplayFormatFraction() {
        super();
    }
    public DdCellDisplayFormatFraction(RibbonControlStyle _eStyle) {
        super(_eStyle);
    }

    /**
     * Factory that passes the style straight to the style-taking constructor.
     */
    public static DdCellDisplayFormatFraction createInstance(RibbonControlStyle _eStyle) {
        return new DdCellDisplayFormatFraction(_eStyle);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_cell_display_format_fraction;
    }
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }
    @Override
    protected String initCommand() {
        return CommandIds.CELL_DISPLAY_FORMAT_FRACTION;
    }
    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    /**
     * Both the panel entry point and the ribbon-bar entry point open the same drop-down by handing
     * the clicked view to pushDropDown.
     */
    @Override
    protected void onPanelControlClick(View _view) {
        pushDropDown(_view);
    }
    @Override
    protected void onRibbonControlClick(View _view) {
        pushDropDown(_view);
    }

    /**
     * Builds all nine buttons the same way: create in PANEL style, set the label, register this
     * class as click listener, create the control under the panel box's view, then add it to the
     * box. onClick and updateDropDownState dereference these fields without null checks, so this
     * layout must have run before either is called.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox _panelBox) {
        mTbFractionUpToOneDigit = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFractionUpToOneDigit.setTextResource(R.string.ribbon_cell_display_format_fraction_up_to_1_digit);
        mTbFractionUpToOneDigit.setOnClickListener(this);
        mTbFractionUpToOneDigit.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        _panelBox.addRibbonControl(mTbFractionUpToOneDigit);

        mTbFractionUpToTwoDigits = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFractionUpToTwoDigits.setTextResource(R.string.ribbon_cell_display_format_fraction_up_to_2_digit);
        mTbFractionUpToTwoDigits.setOnClickListener(this);
        mTbFractionUpToTwoDigits.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        _panelBox.addRibbonControl(mTbFractionUpToTwoDigits);

        mTbFractionUpToThreeDigits = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFractionUpToThreeDigits.setTextResource(R.string.ribbon_cell_display_format_fraction_up_to_3_digit);
        mTbFractionUpToThreeDigits.setOnClickListener(this);
        mTbFractionUpToThreeDigits.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        _panelBox.addRibbonControl(mTbFractionUpToThreeDigits);

        mTbFractionByTwo = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFractionByTwo.setTextResource(R.string.ribbon_cell_display_format_fraction_by_2);
        mTbFractionByTwo.setOnClickListener(this);
        mTbFractionByTwo.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        _panelBox.addRibbonControl(mTbFractionByTwo);

        mTbFractionByFour = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFractionByFour.setTextResource(R.string.ribbon_cell_display_format_fraction_by_4);
        mTbFractionByFour.setOnClickListener(this);
        mTbFractionByFour.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        _panelBox.addRibbonControl(mTbFractionByFour);

        mTbFractionByEight = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFractionByEight.setTextResource(R.string.ribbon_cell_display_format_fraction_by_8);
        mTbFractionByEight.setOnClickListener(this);
        mTbFractionByEight.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        _panelBox.addRibbonControl(mTbFractionByEight);

        mTbFractionBySixteen = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFractionBySixteen.setTextResource(R.string.ribbon_cell_display_format_fraction_by_16);
        mTbFractionBySixteen.setOnClickListener(this);
        mTbFractionBySixteen.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        _panelBox.addRibbonControl(mTbFractionBySixteen);

        mTbFractionByTen = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFractionByTen.setTextResource(R.string.ribbon_cell_display_format_fraction_by_10);
        mTbFractionByTen.setOnClickListener(this);
        mTbFractionByTen.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        _panelBox.addRibbonControl(mTbFractionByTen);

        mTbFractionByHundred = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbFractionByHundred.setTextResource(R.string.ribbon_cell_display_format_fraction_by_100);
        mTbFractionByHundred.setOnClickListener(this);
        mTbFractionByHundred.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        _panelBox.addRibbonControl(mTbFractionByHundred);

    }

    /**
     * Gives the nine buttons radio-button behaviour: every one is cleared first, then only the
     * button whose view was clicked is selected and its type string stored. Views are matched by
     * identity against each button's getView(). For example, clicking the by-16 button leaves only
     * mTbFractionBySixteen selected, sets mFractionType to "fraction-by-16", and sends that string
     * through onCommand.
     */
    @Override
    public void onClick(View _view) {
        mTbFractionUpToOneDigit.getView().setSelected(false);
        mTbFractionUpToTwoDigits.getView().setSelected(false);
        mTbFractionUpToThreeDigits.getView().setSelected(false);
        mTbFractionByTwo.getView().setSelected(false);
        mTbFractionByFour.getView().setSelected(false);
        mTbFractionByEight.getView().setSelected(false);
        mTbFractionBySixteen.getView().setSelected(false);
        mTbFractionByTen.getView().setSelected(false);
        mTbFractionByHundred.getView().setSelected(false);

        if(_view == mTbFractionUpToOneDigit.getView()) {
            mTbFractionUpToOneDigit.getView().setSelected(true);
            mFractionType = "fraction-up-to-1-digit";
        } else if(_view == mTbFractionUpToTwoDigits.getView()) {
            mTbFractionUpToTwoDigits.getView().setSelected(true);
            mFractionType = "fraction-up-to-2-digit";
        } else if(_view == mTbFractionUpToThreeDigits.getView()) {
            mTbFractionUpToThreeDigits.getView().setSelected(true);
            mFractionType = "fraction-up-to-3-digit";
        } else if(_view == mTbFractionByTwo.getView()) {
            mTbFractionByTwo.getView().setSelected(true);
            mFractionType = "fraction-by-2";
        } else if(_view == mTbFractionByFour.getView()) {
            mTbFractionByFour.getView().setSelected(true);
            mFractionType = "fraction-by-4";
        } else if(_view == mTbFractionByEight.getView()) {
            mTbFractionByEight.getView().setSelected(true);
            mFractionType = "fraction-by-8";
        } else if(_view == mTbFractionBySixteen.getView()) {
            mTbFractionBySixteen.getView().setSelected(true);
            mFractionType = "fraction-by-16";
        } else if(_view == mTbFractionByTen.getView()) {
            mTbFractionByTen.getView().setSelected(true);
            mFractionType = "fraction-by-10";
        } else if(_view == mTbFractionByHundred.getView()) {
            mTbFractionByHundred.getView().setSelected(true);
            mFractionType = "fraction-by-100";
        } else {
            return;
        }
        onCommand();
    }
    /**
     * Syncs the buttons with the properties the listener reports for this control's command. If
     * the listener returns no bundle, mFractionType and the button states are left as they were.
     */
    @Override
    protected void updateDropDownState() {

        Bundle bundle = mListener.getProperties(mCommand);

        if(bundle == null)
            return;
        // Reads the same "type" key that onCommand writes, so a value sent earlier comes back in
        // the same form.
        mFractionType = bundle.getString("type");

        RibbonControl stateControl = null;
        // Maps the type string back to its button. For example, "fraction-up-to-2-digit" picks
        // mTbFractionUpToTwoDigits. An unrecognised string reaches default and returns without
        // selecting any button.
        switch (mFractionType) {
            case "fraction-up-to-1-digit" :
                stateControl = mTbFractionUpToOneDigit; break;
            case "fraction-up-to-2-digit" :
                stateControl = mTbFractionUpToTwoDigits; break;
            case "fraction-up-to-3-digit" :
                stateControl = mTbFractionUpToThreeDigits; break;
            case "fraction-by-2" :
                stateControl = mTbFractionByTwo; break;
            case "fraction-by-4" :
                stateControl = mTbFractionByFour; break;
            case "fraction-by-8" :
                stateControl = mTbFractionByEight; break;
            case "fraction-by-16" :
                stateControl = mTbFractionBySixteen; break;
            case "fraction-by-10" :
                stateControl = mTbFractionByTen; break;
            case "fraction-by-100" :
                stateControl = mTbFractionByHundred; break;
            default:
                return;
        }
        stateControl.getView().setSelected(true);
    }


    /**
     * Puts mFractionType under the "type" key in a fresh Bundle and hands it, with this control's
     * command, to the listener. onClick calls it only after one of its branches has assigned a
     * type.
     */
    public void onCommand() {

        Bundle bundle = new Bundle();
        bundle.putString("type", mFractionType);

        mListener.onCommand(mCommand, bundle);
    }
}

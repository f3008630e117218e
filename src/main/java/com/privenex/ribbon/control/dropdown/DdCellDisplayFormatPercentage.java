/*
 * Ribbon drop-down whose panel holds one integer spin for the number of decimal places in the
 * percentage cell format. doLayoutDropDown builds the spin. updateDropDownState copies the stored
 * value from the command's properties into mDecimalPlaces and the spin. Each spin change parses
 * the new text into that field and sends it back through onCommand under the same bundle key. The
 * spin must be built before updateDropDownState runs, since that method uses it without a null
 * check.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;

public class DdCellDisplayFormatPercentage extends RibbonDropDown implements RibbonSpin.ValueChangedListener {
    private RibbonSpin          mSpDecimalPlaces;

    private int                 mDecimalPlaces;

    public DdCellDisplayFormatPercentage() {
    }
    public DdCellDisplayFormatPercentage(RibbonControlStyle ribbonControlStyle) {
        super(ribbonControlStyle);
    }


    public static DdCellDisplayFormatPercentage createInstance(RibbonControlStyle ribbonControlStyle) {
        return new DdCellDisplayFormatPercentage(ribbonControlStyle);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {
        ribbonPanelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_cell_display_format_decimal_places));

        mSpDecimalPlaces = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        // Integer list from 0 to 30 in steps of 1, so the spin offers only decimal places in that
        // range.
        mSpDecimalPlaces.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 30.0, 1.0);
        // The spin width reuses the 360 returned by initDropDownWidth, so it spans the whole
        // drop-down.
        mSpDecimalPlaces.setSpinWidth(initDropDownWidth());
        mSpDecimalPlaces.setValueChangedListener(this);
        mSpDecimalPlaces.setIsRibbonBar(mIsRibbonBar);
        mSpDecimalPlaces.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        mSpDecimalPlaces.setBottomMargin(8);
        mSpDecimalPlaces.applyCustomMargin();
        ribbonPanelBox.addRibbonControl(mSpDecimalPlaces);
    }

    @Override
    protected String initCommand() {
        return CommandIds.CELL_DISPLAY_FORMAT_PERCENTAGE;
    }
    @Override
    protected int initDropDownWidth() {
        return 360;
    }
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }
    @Override
    protected int initTextResource() {
        return R.string.ribbon_cell_display_format_percentage;
    }
    @Override
    protected void onPanelControlClick(View itemView) {
        pushDropDown(itemView);
    }
    @Override
    protected void onRibbonControlClick(View itemView) {
        pushDropDown(itemView);
    }
    @Override
    protected void updateDropDownState() {
        Bundle bundle = mListener.getProperties(mCommand);
        // With no properties for the command, both the field and the spin keep their current
        // values.
        if(bundle == null) return;

        // A bundle without this key yields 0 here, which selects zero decimal places.
        mDecimalPlaces = bundle.getInt("cell-display-format-decimal-places");

        mSpDecimalPlaces.setSelectedValue(mDecimalPlaces);
    }

    /**
     * Sends the field under the same key that updateDropDownState reads, so the state read in and
     * the command sent out use one bundle format.
     */
    public void onCommand() {
        Bundle b = new Bundle();

        b.putInt("cell-display-format-decimal-places", mDecimalPlaces);

        mListener.onCommand(mCommand, b);
    }
    @Override
    public void onValueChanged(View v, String text) {
        // The spin text comes from its integer list, so "2" becomes 2; text that is not a number
        // would make parseInt throw NumberFormatException.
        mDecimalPlaces = Integer.parseInt(text);
        // Every spin change is applied at once; there is no separate confirm step.
        onCommand();
    }
}

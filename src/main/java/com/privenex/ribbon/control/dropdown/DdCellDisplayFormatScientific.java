/*
 * Ribbon drop-down for the scientific cell format that exposes one setting, the number of decimal
 * places, through an integer spin. doLayoutDropDown places a subtitle and the spin in the panel
 * box. updateDropDownState loads the stored count from the command's properties into
 * mDecimalPlaces and the spin. onValueChanged stores each new spin value and immediately sends it
 * through onCommand, so the field always holds the last value read or chosen.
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

public class DdCellDisplayFormatScientific extends RibbonDropDown implements RibbonSpin.ValueChangedListener {
    private RibbonSpin mSpDecimalPlaces;

    private int          mDecimalPlaces;

    public DdCellDisplayFormatScientific() {
    }

    public DdCellDisplayFormatScientific(RibbonControlStyle ribbonControlStyle) {
        super(ribbonControlStyle);
    }


    public static DdCellDisplayFormatScientific createInstance(RibbonControlStyle ribbonControlStyle) {
        return new DdCellDisplayFormatScientific(ribbonControlStyle);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {
        ribbonPanelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_cell_display_format_decimal_places));

        mSpDecimalPlaces = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        // Choices run from 0 to 30 decimal places in steps of 1.
        mSpDecimalPlaces.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 30.0, 1.0);
        // The spin is given the same 360 width that the drop-down itself reports.
        mSpDecimalPlaces.setSpinWidth(initDropDownWidth());
        mSpDecimalPlaces.setValueChangedListener(this);
        mSpDecimalPlaces.setIsRibbonBar(mIsRibbonBar);
        mSpDecimalPlaces.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        mSpDecimalPlaces.setBottomMargin(8);
        mSpDecimalPlaces.applyCustomMargin();
        // The spin is the only control after the subtitle, and it reports changes only through
        // onValueChanged.
        ribbonPanelBox.addRibbonControl(mSpDecimalPlaces);
    }

    @Override
    protected String initCommand() {
        return CommandIds.CELL_DISPLAY_FORMAT_SCIENTIFIC;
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
        return R.string.ribbon_cell_display_format_scientific;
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
        // A missing bundle returns early and leaves the spin showing its previous selection.
        if(bundle == null) return;

        // Bundle.getInt returns 0 when the key is absent.
        mDecimalPlaces = bundle.getInt("cell-display-format-decimal-places");

        // Requires the spin from doLayoutDropDown to exist.
        mSpDecimalPlaces.setSelectedValue(mDecimalPlaces);
    }

    public void onCommand() {
        Bundle b = new Bundle();

        // The key matches the one read in updateDropDownState, so a value sent here is read back
        // the same way.
        b.putInt("cell-display-format-decimal-places", mDecimalPlaces);

        mListener.onCommand(mCommand, b);
    }
    @Override
    public void onValueChanged(View v, String text) {
        // For example, the spin text "4" stores 4 before the command goes out.
        mDecimalPlaces = Integer.parseInt(text);
        onCommand();
    }
}

/*
 * Builds the border thickness dropdown, a single spin list whose upper bound depends on the doc
 * type. Each value change is sent at once as a TABLE_BORDER_THICKNESS command, and
 * DdTableBorder.onClick reads a "thickness" value back through getProperties for that same
 * command.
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
import com.privenex.polariswidget.utils.Utils;
import com.privenex.util.CMLog;

public class DdTableBorderThickness extends RibbonDropDown implements RibbonSpin.ValueChangedListener
{
	public DdTableBorderThickness() { }
	public DdTableBorderThickness(RibbonControlStyle style) { super(style); }

	public static DdTableBorderThickness createInstance(RibbonControlStyle style)
	{
		return new DdTableBorderThickness(style);
	}

	private RibbonSpin mSpTableBorderThickness;

	/**
	 * Empty override.
	 */
	@Override
	protected void updateSelected(Bundle bundle)
	{
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox box)
	{
		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null) {
			CMLog.e(DdTableBorderThickness.class.toString(), "[doLayoutDropDown] properties == null");
			return;
		}

		// doc type 10 allows a smaller maximum thickness
		int docType = properties.getInt("doc-type", 1);
		mSpTableBorderThickness = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		mSpTableBorderThickness.initSpinListProperties(
				RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS,
				0.25, docType != 10 ? 50 : 6, 0.25);
		// The spin is as wide as the dropdown, 360.
		mSpTableBorderThickness.setSpinWidth(initDropDownWidth());
		mSpTableBorderThickness.setValueChangedListener(this);
		mSpTableBorderThickness.setIsRibbonBar(mIsRibbonBar);
		mSpTableBorderThickness.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
		box.addRibbonControl(mSpTableBorderThickness);
	}

	@Override
	protected void updateDropDownState()
	{
		Bundle properties = mListener.getProperties(mCommand);
		if (properties == null)
			return;

		// A missing thickness shows 0.25, the lowest value in the list.
		double thickness = properties.getDouble("thickness", 0.25);
		mSpTableBorderThickness.setSelectedValue(thickness);
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.TABLE_BORDER_THICKNESS;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_table_border_thickness;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.p7_rb_ico_thick;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected void onRibbonControlClick(View view)
	{
		// Uses pushDropDown, whereas the border dropdowns call createDropDown.
		pushDropDown(view);
	}

	@Override
	protected void onPanelControlClick(View view)
	{
		pushDropDown(view);
	}

	/**
	 * Overridden with an empty body, so the inherited updateState does not run for this control.
	 */
	@Override
	public void updateState()
	{
	}

	@Override
	public void onValueChanged(View view, String value)
	{
		Bundle bundle = new Bundle();
		// Sent on every change with no confirm step.
		bundle.putDouble("thickness", Utils.getDoubleValue(value));
		mListener.onCommand(mCommand, bundle);
	}
}

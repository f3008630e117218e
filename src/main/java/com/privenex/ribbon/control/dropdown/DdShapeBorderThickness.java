/*
 * Provides a panel drop-down with a single spin control for a shape's border thickness.
 * doLayoutDropDown reads the document type from the command listener's properties to pick the
 * spin's upper bound, then places the spin in the panel box. Each value change from the spin is
 * parsed to a double and sent as the thickness argument of the border thickness command, and
 * updateDropDownState pushes the current thickness back into the spin.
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

public class DdShapeBorderThickness extends RibbonDropDown
	implements 
		RibbonSpin.ValueChangedListener {

	private RibbonSpin mSpShapeBorderThickness;
	
	public DdShapeBorderThickness() {
		super();
	}
	
	public DdShapeBorderThickness(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdShapeBorderThickness createInstance(RibbonControlStyle style) {
		return new DdShapeBorderThickness(style);
	}

	@Override
	protected String initCommand() {
		return CommandIds.SHAPE_BORDER_THICKNESS;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL;
	}
	
	@Override
	protected int initDropDownWidth() {
		return 360;
	}	
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_shape_border_thickness;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.p7_rb_ico_thick;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		// Layout needs the properties before it builds anything; without them an error is logged
		// and no spin is created.
		Bundle props = mListener.getProperties(mCommand);
		if(props == null) {
			CMLog.e(DdShapeBorderThickness.class.toString(), "[doLayoutDropDown] properties == null");
			return;
		}
		
		// A missing doc-type falls back to 1, which takes the 50.0 maximum below.
		int docType = props.getInt("doc-type", 1);
		
		// The list starts at 0.25 and steps by 0.25, so a 50.0 maximum gives 200 entries and a 6.0
		// maximum gives 24.
		mSpShapeBorderThickness = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		
		// document type 10 limits the maximum thickness to 6
		mSpShapeBorderThickness.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS,
				0.25, 
				docType == 10 ? 6.0 : 50.0,
				0.25);
		
		// Reuses the drop-down width of 360 as the spin width.
		mSpShapeBorderThickness.setSpinWidth(initDropDownWidth());
		mSpShapeBorderThickness.setValueChangedListener(this);
		mSpShapeBorderThickness.setIsRibbonBar(mIsRibbonBar);
		mSpShapeBorderThickness.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl(mSpShapeBorderThickness);
	}

	@Override
	protected void onRibbonControlClick(View v) {
		pushDropDown(v);
	}

	@Override
	protected void onPanelControlClick(View v) {
		pushDropDown(v);
	}

	@Override
	public void onValueChanged(View v, String strValue) {
		Bundle args = new Bundle();
		// The spin reports its value as a string, so it is converted to a double before sending;
		// nothing dismisses the drop-down, so it stays open for further changes.
		args.putDouble("thickness", Utils.getDoubleValue(strValue));
		mListener.onCommand(mCommand, args);
	}

	@Override
	protected void updateDropDownState() {
		Bundle props = mListener.getProperties(mCommand);
		if(props == null)
			return;

		// Bundle.getDouble gives 0.0 when thickness is absent.
		mSpShapeBorderThickness.setSelectedValue(props.getDouble("thickness"));	
	}

}

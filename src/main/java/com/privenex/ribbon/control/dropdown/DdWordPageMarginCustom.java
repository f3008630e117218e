/*
 * Lets the user set four page margins with spin controls and applies them through the
 * PAGE_MARGIN_CUSTOM command. doLayoutDropDown picks the display unit from FeatureConfig, builds
 * the top, bottom, left and right spins with the range and step for that unit, and then seeds them
 * from the listener's properties. The mMargin fields hold values in centimetres: property values
 * are stored as read, spin changes are multiplied by 2.54 in inch mode, and the apply button's
 * onClick sends the fields under the same margin-* keys. updateDropDownState reloads the fields
 * from the listener and moves each spin to the converted value.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.utils.Utils;
import com.privenex.porting.FeatureConfig;

import command.CommandIds;

import java.math.BigDecimal;

public class DdWordPageMarginCustom extends RibbonDropDown implements RibbonSpin.ValueChangedListener, View.OnClickListener {
	/**
	 * These are centimetre bounds. Top and bottom use both bounds, while left and right use 0 as
	 * their lower bound. In inch mode, both bounds are divided by INCH and truncated to two
	 * decimals.
	 */
	private final double MIN_MARGIN = -55.87;
	private final double MAX_MARGIN = 55.87;
	// centimetres per inch
	private final float INCH = 2.54f;
	
	/**
	 * The margins are always kept in centimetres, whatever unit the spins display. They are
	 * written by addInitialValue, updateDropDownState, onValueChanged and the setters, and read by
	 * onClick.
	 */
	private float mMarginTop;
	private float mMarginBottom;
	private float mMarginLeft;
	private float mMarginRight;
	
	private RibbonSpin mSpWordPageMarginTop;
	private RibbonSpin mSpWordPageMarginBottom;
	private RibbonSpin mSpWordPageMarginLeft;
	private RibbonSpin mSpWordPageMarginRight;
	
	/**
	 * This flag is set at the start of doLayoutDropDown. Until then it is false, and every
	 * conversion treats values as centimetres.
	 */
	private boolean mUseInchUnit;
	
	public DdWordPageMarginCustom() {
	}
	
	public DdWordPageMarginCustom(RibbonControlStyle controlStyle) {
		super(controlStyle);
	}
	
	/**
	 * Seeds each spin with the current margin via addSpinItem, so it must run after the spins
	 * exist. If the listener returns null, the fields and spins stay unchanged. A missing key
	 * reads as 0.0f from Bundle.getFloat.
	 */
	private void addInitialValue() {
		Bundle params = mListener.getProperties(mCommand);
		if(params == null)
			return;
		else {
			mMarginTop = params.getFloat("margin-top");
			mMarginBottom = params.getFloat("margin-bottom");
			mMarginLeft = params.getFloat("margin-left");
			mMarginRight = params.getFloat("margin-right");
			
			float top = mMarginTop;
			float bottom = mMarginBottom;
			float left = mMarginLeft;
			float right = mMarginRight;
			if(mUseInchUnit) {
				// For example, 3.0 cm / 2.54 = 1.1811..., and rounding half-up to scale 2 gives
				// 1.18 in.
				top = new BigDecimal(top / INCH).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				bottom = new BigDecimal(bottom / INCH).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				left = new BigDecimal(left / INCH).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				right = new BigDecimal(right / INCH).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			}
			
			mSpWordPageMarginTop.addSpinItem(top);
			mSpWordPageMarginBottom.addSpinItem(bottom);
			mSpWordPageMarginLeft.addSpinItem(left);
			mSpWordPageMarginRight.addSpinItem(right);
		}
	}
	
	public static DdWordPageMarginCustom createInstance(RibbonControlStyle controlStyle) {
		return new DdWordPageMarginCustom(controlStyle);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		mUseInchUnit = FeatureConfig.usesInchUnit(mContext);

		double minValue = MIN_MARGIN;
		double maxValue = MAX_MARGIN;
		int unitString = R.string.ribbon_unit_cm;
		double step = 0.1;
		if(mUseInchUnit) {
			// ROUND_DOWN truncates toward zero: 55.87 / 2.54 = 21.996... becomes 21.99, and -55.87
			// becomes -21.99. This keeps the inch range inside the centimetre range, whereas 22.00
			// in would be 55.88 cm.
			minValue = new BigDecimal(MIN_MARGIN / INCH).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
			maxValue = new BigDecimal(MAX_MARGIN / INCH).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
			unitString = R.string.str_unit_inch;
			// A step of 0.04 in is close to the 0.1 cm step (0.1 / 2.54 = 0.039), so one step
			// moves the margin by about the same length in either unit.
			step = 0.04;
		}
		
		Resources r = mContext.getResources();

		// The localized title is used as a format string and filled with the unit name chosen
		// above.
		panelBox.addSubtitle(String.format(r.getString(R.string.ribbon_top), r.getString(unitString)));
		mSpWordPageMarginTop = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		mSpWordPageMarginTop.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS, minValue, maxValue, step);
		// Each spin takes this drop-down's width (360) and reports its changes to onValueChanged.
		mSpWordPageMarginTop.setSpinWidth(initDropDownWidth());
		mSpWordPageMarginTop.setValueChangedListener(this);
		mSpWordPageMarginTop.setIsRibbonBar(mIsRibbonBar);
		mSpWordPageMarginTop.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSpWordPageMarginTop);
		
		panelBox.addSeparator(true);
		
		panelBox.addSubtitle(String.format(r.getString(R.string.ribbon_bottom), r.getString(unitString)));
		mSpWordPageMarginBottom = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		mSpWordPageMarginBottom.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS, minValue, maxValue, step);
		mSpWordPageMarginBottom.setSpinWidth(initDropDownWidth());
		mSpWordPageMarginBottom.setValueChangedListener(this);
		mSpWordPageMarginBottom.setIsRibbonBar(mIsRibbonBar);
		mSpWordPageMarginBottom.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSpWordPageMarginBottom);
		
		panelBox.addSeparator(true);
		
		panelBox.addSubtitle(String.format(r.getString(R.string.ribbon_left), r.getString(unitString)));
		mSpWordPageMarginLeft = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		// Left and right spins start at 0 instead of minValue, so only top and bottom accept
		// negative values.
		mSpWordPageMarginLeft.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS, 0, maxValue, step);
		mSpWordPageMarginLeft.setSpinWidth(initDropDownWidth());
		mSpWordPageMarginLeft.setValueChangedListener(this);
		mSpWordPageMarginLeft.setIsRibbonBar(mIsRibbonBar);
		mSpWordPageMarginLeft.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSpWordPageMarginLeft);
		
		panelBox.addSeparator(true);
		
		panelBox.addSubtitle(String.format(r.getString(R.string.ribbon_right), r.getString(unitString)));
		mSpWordPageMarginRight = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		mSpWordPageMarginRight.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_DOUBLE_HUNDREDS, 0, maxValue, step);
		mSpWordPageMarginRight.setSpinWidth(initDropDownWidth());
		mSpWordPageMarginRight.setValueChangedListener(this);
		mSpWordPageMarginRight.setIsRibbonBar(mIsRibbonBar);
		mSpWordPageMarginRight.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSpWordPageMarginRight);
		
		panelBox.addSeparator(true);
		
		// Seeding comes last because addInitialValue dereferences all four spins.
		addInitialValue();
	}

	/**
	 * The getters return the stored centimetre values, not the values shown in the spins.
	 */
	public float getMarginBottom() {
		return mMarginBottom;
	}

	public float getMarginLeft() {
		return mMarginLeft;
	}

	public float getMarginRight() {
		return mMarginRight;
	}

	public float getMarginTop() {
		return mMarginTop;
	}

	@Override
	protected View.OnClickListener initApplyButtonClickListener() {
		// Routes the apply button to onClick, which sends the stored margins.
		return this;
	}

	@Override
	protected String initCommand() {
		return CommandIds.PAGE_MARGIN_CUSTOM;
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
		return R.string.ribbon_word_page_margin_custom;
	}

	@Override
	public void onClick(View v) {
		// Closes the container using its tag, then sends the four centimetre fields under the keys
		// that updateDropDownState and addInitialValue read.
		dismissDropDown(mContainerDialogTag);
		
		Bundle params = new Bundle();
		params.putFloat("margin-top", mMarginTop);
		params.putFloat("margin-bottom", mMarginBottom);
		params.putFloat("margin-left", mMarginLeft);
		params.putFloat("margin-right", mMarginRight);
		mListener.onCommand(mCommand, params);
	}

	@Override
	protected void onPanelControlClick(View view) {
		pushDropDown(view);
	}

	@Override
	protected void onRibbonControlClick(View view) {
		pushDropDown(view);
	}

	@Override
	public void onValueChanged(View view, String value) {
		// Spin values arrive as strings in the displayed unit, and inch mode multiplies them by
		// 2.54. For example, a shown 1.18 in is stored as 2.9972 cm rather than the 3.0 cm it was
		// derived from. A view that matches no spin changes nothing.
		if(view == mSpWordPageMarginTop.getView())
			mMarginTop = Utils.getFloatValue(value) * (mUseInchUnit == false ? 1.0f : INCH);
		else if(view == mSpWordPageMarginBottom.getView())
			mMarginBottom = Utils.getFloatValue(value) * (mUseInchUnit == false ? 1.0f : INCH);
		else if(view == mSpWordPageMarginLeft.getView())
			mMarginLeft = Utils.getFloatValue(value) * (mUseInchUnit == false ? 1.0f : INCH);
		else if(view == mSpWordPageMarginRight.getView())
			mMarginRight = Utils.getFloatValue(value) * (mUseInchUnit == false ? 1.0f : INCH);
	}
	
	/**
	 * The setters overwrite the stored centimetre values without moving the spins, and onClick
	 * sends whatever the fields hold.
	 */
	public void setBottomMargin(float margin) {
		mMarginBottom = margin;
	}

	public void setLeftMargin(float margin) {
		mMarginLeft = margin;
	}

	public void setRightMargin(float margin) {
		mMarginRight = margin;
	}

	public void setTopMargin(float margin) {
		mMarginTop = margin;
	}

	@Override
	protected void updateDropDownState() {
		// Performs the same load and half-up inch conversion as addInitialValue, but moves each
		// spin with setSelectedValue instead of adding an item. It dereferences the spins, so it
		// assumes doLayoutDropDown has run. A null result returns early and leaves the fields as
		// they were.
		Bundle params = mListener.getProperties(mCommand);
		if(params == null)
			return;
		
		mMarginTop = params.getFloat("margin-top");
		mMarginBottom = params.getFloat("margin-bottom");
		mMarginLeft = params.getFloat("margin-left");
		mMarginRight = params.getFloat("margin-right");
		
		float top = mMarginTop;
		float bottom = mMarginBottom;
		float left = mMarginLeft;
		float right = mMarginRight;
		if(mUseInchUnit) {
			top = new BigDecimal(top / INCH).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			bottom = new BigDecimal(bottom / INCH).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			left = new BigDecimal(left / INCH).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			right = new BigDecimal(right / INCH).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		
		mSpWordPageMarginTop.setSelectedValue(top);
		mSpWordPageMarginBottom.setSelectedValue(bottom);
		mSpWordPageMarginLeft.setSelectedValue(left);
		mSpWordPageMarginRight.setSelectedValue(right);
	}
}

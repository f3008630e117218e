/*
 * Builds a ribbon drop-down panel for picking a shape's dimension preset and depth, and reports
 * each choice to the shared listener under the SHAPE_EFFECT_DIMEN command. doLayoutDropDown
 * creates a no-dimension button, two rows of six small-icon preset buttons and a depth spin.
 * onClick turns the pressed button into a type number from 0 to 12, and onValueChanged parses the
 * new depth; both send a Bundle with "type" and "depth". The mDimenType and mDimenDepth fields are
 * shared by these paths, so a depth change resends the last type and a preset click resends the
 * last depth. updateDropDownState reads "on", "type" and "depth" back from the listener, and it
 * and onClick use button fields that only doLayoutDropDown fills, so the layout must run first.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdShapeEffectDimen extends RibbonDropDown implements View.OnClickListener,RibbonSpin.ValueChangedListener {
	private RibbonSpin				mSpShapeEffectDimenDepth								= null;

	/**
	 * Last preset number sent or read back: 0 for no dimension, 1 to 12 for the preset buttons in
	 * layout order (first row 1 to 6, second row 7 to 12); onValueChanged sends it together with
	 * each new depth.
	 */
	private int						mDimenType												= 0;
	/**
	 * Last depth, set by the spin or read from the properties; onClick sends it with a newly
	 * chosen type, so picking a preset keeps the depth already in place.
	 */
	private float					mDimenDepth												= 0.f;

	/**
	 * Selected by updateDropDownState when the effect is off or the type is outside 1 to 12.
	 */
	private RibbonToggleButton		mTbShapeEffectNoDimen									= null;
	private RibbonToggleButton		mTbShapeEffectDimenCircle								= null;
	private RibbonToggleButton		mTbShapeEffectDimenRelaxedInsert						= null;
	private RibbonToggleButton		mTbShapeEffectDimenCross								= null;
	private RibbonToggleButton		mTbShapeEffectDimenCoolSlant							= null;
	private RibbonToggleButton		mTbShapeEffectDimenAngle								= null;
	private RibbonToggleButton		mTbShapeEffectDimenSoftRound							= null;

	/**
	 * Second row of presets, types 7 to 12 in onClick and updateDropDownState.
	 */
	private RibbonToggleButton		mTbShapeEffectDimenConvex								= null;
	private RibbonToggleButton		mTbShapeEffectDimenSlope								= null;
	private RibbonToggleButton		mTbShapeEffectDimenDivot								= null;
	private RibbonToggleButton		mTbShapeEffectRiblet									= null;
	private RibbonToggleButton		mTbShapeEffectDimenHardEdge								= null;
	private RibbonToggleButton		mTbShapeEffectDimenArtDeco								= null;

	public DdShapeEffectDimen() {
		super();
	}

	public DdShapeEffectDimen(RibbonControlStyle style) {
		super(style);
	}

	public static DdShapeEffectDimen createInstance(RibbonControlStyle style) {
		return new DdShapeEffectDimen(style);
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_shape_effect_dimen;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.p7_rb_ico_effectcubic;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initDropDownWidth() {
		// Also passed to the depth spin in doLayoutDropDown, so the spin spans the full drop-down
		// width.
		return 360;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {

		// Each control is configured, then created with its parent view, then added, in that
		// order; the row buttons below take the row's view as parent rather than the panel's box
		// view.
		mTbShapeEffectNoDimen = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbShapeEffectNoDimen.setIconResource(R.drawable.p7_rb_ico_effectnone);
		mTbShapeEffectNoDimen.setTextResource(R.string.ribbon_no_dimen);
		mTbShapeEffectNoDimen.setOnClickListener(this);
		mTbShapeEffectNoDimen.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbShapeEffectNoDimen);

		// First row of presets; the row is added to the panel only after its six buttons are added
		// to it.
		RibbonCompoundControls compoundControls1 = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControls1.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

		mTbShapeEffectDimenCircle = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenCircle.setIconResource(R.drawable.p7_rb_ico_cubic01);
		mTbShapeEffectDimenCircle.setOnClickListener(this);
		mTbShapeEffectDimenCircle.createRibbonControl(mContext, (ViewGroup) compoundControls1.getView(), null);
		compoundControls1.addRibbonControl(mTbShapeEffectDimenCircle);

		mTbShapeEffectDimenRelaxedInsert = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenRelaxedInsert.setIconResource(R.drawable.p7_rb_ico_cubic02);
		mTbShapeEffectDimenRelaxedInsert.setOnClickListener(this);
		mTbShapeEffectDimenRelaxedInsert.createRibbonControl(mContext, (ViewGroup) compoundControls1.getView(), null);
		compoundControls1.addRibbonControl(mTbShapeEffectDimenRelaxedInsert);

		mTbShapeEffectDimenCross = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenCross.setIconResource(R.drawable.p7_rb_ico_cubic03);
		mTbShapeEffectDimenCross.setOnClickListener(this);
		mTbShapeEffectDimenCross.createRibbonControl(mContext, (ViewGroup) compoundControls1.getView(), null);
		compoundControls1.addRibbonControl(mTbShapeEffectDimenCross);

		mTbShapeEffectDimenCoolSlant = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenCoolSlant.setIconResource(R.drawable.p7_rb_ico_cubic04);
		mTbShapeEffectDimenCoolSlant.setOnClickListener(this);
		mTbShapeEffectDimenCoolSlant.createRibbonControl(mContext, (ViewGroup) compoundControls1.getView(), null);
		compoundControls1.addRibbonControl(mTbShapeEffectDimenCoolSlant);

		mTbShapeEffectDimenAngle = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenAngle.setIconResource(R.drawable.p7_rb_ico_cubic05);
		mTbShapeEffectDimenAngle.setOnClickListener(this);
		mTbShapeEffectDimenAngle.createRibbonControl(mContext, (ViewGroup) compoundControls1.getView(), null);
		compoundControls1.addRibbonControl(mTbShapeEffectDimenAngle);

		mTbShapeEffectDimenSoftRound = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenSoftRound.setIconResource(R.drawable.p7_rb_ico_cubic06);
		mTbShapeEffectDimenSoftRound.setOnClickListener(this);
		mTbShapeEffectDimenSoftRound.createRibbonControl(mContext, (ViewGroup) compoundControls1.getView(), null);
		compoundControls1.addRibbonControl(mTbShapeEffectDimenSoftRound);

		panelBox.addRibbonControl(compoundControls1);

		// Second row, built the same way as the first and placed below it.
		RibbonCompoundControls compoundControls2 = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControls2.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

		mTbShapeEffectDimenConvex = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenConvex.setIconResource(R.drawable.p7_rb_ico_cubic07);
		mTbShapeEffectDimenConvex.setOnClickListener(this);
		mTbShapeEffectDimenConvex.createRibbonControl(mContext, (ViewGroup) compoundControls2.getView(), null);
		compoundControls2.addRibbonControl(mTbShapeEffectDimenConvex);

		mTbShapeEffectDimenSlope = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenSlope.setIconResource(R.drawable.p7_rb_ico_cubic08);
		mTbShapeEffectDimenSlope.setOnClickListener(this);
		mTbShapeEffectDimenSlope.createRibbonControl(mContext, (ViewGroup) compoundControls2.getView(), null);
		compoundControls2.addRibbonControl(mTbShapeEffectDimenSlope);

		mTbShapeEffectDimenDivot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenDivot.setIconResource(R.drawable.p7_rb_ico_cubic09);
		mTbShapeEffectDimenDivot.setOnClickListener(this);
		mTbShapeEffectDimenDivot.createRibbonControl(mContext, (ViewGroup) compoundControls2.getView(), null);
		compoundControls2.addRibbonControl(mTbShapeEffectDimenDivot);

		mTbShapeEffectRiblet = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectRiblet.setIconResource(R.drawable.p7_rb_ico_cubic10);
		mTbShapeEffectRiblet.setOnClickListener(this);
		mTbShapeEffectRiblet.createRibbonControl(mContext, (ViewGroup) compoundControls2.getView(), null);
		compoundControls2.addRibbonControl(mTbShapeEffectRiblet);

		mTbShapeEffectDimenHardEdge = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenHardEdge.setIconResource(R.drawable.p7_rb_ico_cubic11);
		mTbShapeEffectDimenHardEdge.setOnClickListener(this);
		mTbShapeEffectDimenHardEdge.createRibbonControl(mContext, (ViewGroup) compoundControls2.getView(), null);
		compoundControls2.addRibbonControl(mTbShapeEffectDimenHardEdge);

		mTbShapeEffectDimenArtDeco = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mTbShapeEffectDimenArtDeco.setIconResource(R.drawable.p7_rb_ico_cubic12);
		mTbShapeEffectDimenArtDeco.setOnClickListener(this);
		mTbShapeEffectDimenArtDeco.createRibbonControl(mContext, (ViewGroup) compoundControls2.getView(), null);
		compoundControls2.addRibbonControl(mTbShapeEffectDimenArtDeco);

		panelBox.addRibbonControl(compoundControls2);

		Resources res= mContext.getResources();
		// The depth label's format string gets the point-unit string as its argument, and the
		// result becomes the subtitle above the spin.
		String depth = String.format(res.getString(R.string.ribbon_shape_effect_dimen_depth), res.getString(R.string.ribbon_unit_pt));
		panelBox.addSubtitle(depth);
		mSpShapeEffectDimenDepth = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		// Integer values from 0 to 200 in steps of 1; onValueChanged receives the chosen value as
		// a string.
		mSpShapeEffectDimenDepth.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 200.0, 1.0);
		mSpShapeEffectDimenDepth.setSpinWidth(initDropDownWidth());
		mSpShapeEffectDimenDepth.setValueChangedListener(this);
		// The spin gets the same ribbon-bar flag as this drop-down.
		mSpShapeEffectDimenDepth.setIsRibbonBar(mIsRibbonBar);
		mSpShapeEffectDimenDepth.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSpShapeEffectDimenDepth);

	}

	@Override
	protected String initCommand() {
		return CommandIds.SHAPE_EFFECT_DIMEN;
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

	@Override
	public void onClick(View v) {

		// The clicked view is compared by identity with each button's view; a view that matches
		// none of the thirteen returns before any state change, command or dismiss.
		int type = 0;

		if(v == mTbShapeEffectNoDimen.getView())	type = 0;
		else if(v == mTbShapeEffectDimenCircle.getView())	type = 1;
		else if(v == mTbShapeEffectDimenRelaxedInsert.getView()) type = 2;
		else if(v == mTbShapeEffectDimenCross.getView()) type = 3;
		else if(v == mTbShapeEffectDimenCoolSlant.getView()) type = 4;
		else if(v == mTbShapeEffectDimenAngle.getView()) type = 5;
		else if(v == mTbShapeEffectDimenSoftRound.getView()) type = 6;
		else if(v == mTbShapeEffectDimenConvex.getView()) type = 7;
		else if(v == mTbShapeEffectDimenSlope.getView()) type = 8;
		else if(v == mTbShapeEffectDimenDivot.getView()) type = 9;
		else if(v == mTbShapeEffectRiblet.getView()) type = 10;
		else if(v == mTbShapeEffectDimenHardEdge.getView()) type = 11;
		else if(v == mTbShapeEffectDimenArtDeco.getView()) type = 12;
		else return;

		// Only a matched button updates the stored type.
		mDimenType = type;

		// Example: clicking the third first-row button while the depth is 6 sends type 3 and depth
		// 6.0.
		Bundle bundle = new Bundle();
		bundle.putInt("type", mDimenType);
		bundle.putFloat("depth", mDimenDepth);
		mListener.onCommand(mCommand, bundle);

		// A preset click closes the drop-down, while a depth change in onValueChanged does not, so
		// the depth can be stepped several times with the panel open.
		dismissDropDown(mContainerDialogTag);
	}

	@Override
	public void onValueChanged(View v, String value) {

		// The spin value string is parsed as a float, for example "15" becomes 15.0; a string that
		// is not a number makes parseFloat throw NumberFormatException.
		mDimenDepth = Float.parseFloat(value);

		Bundle bundle = new Bundle();
		bundle.putInt("type", mDimenType);
		bundle.putFloat("depth", mDimenDepth);
		// The stored type is resent with the new depth, so a depth change keeps the current
		// preset.
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	protected void updateDropDownState() {

		// With no properties for the command, every selection and the spin stay as they were.
		Bundle properties = mListener.getProperties(mCommand);
		if(properties == null) return;

		if(properties.getBoolean("on")) {

			// The stored type is replaced by the document's value, so later depth changes send
			// this type.
			mDimenType = properties.getInt("type");
			if		(mDimenType == 1)	mTbShapeEffectDimenCircle.getView().setSelected(true);
			else if	(mDimenType == 2)	mTbShapeEffectDimenRelaxedInsert.getView().setSelected(true);
			else if	(mDimenType == 3)	mTbShapeEffectDimenCross.getView().setSelected(true);
			else if	(mDimenType == 4)	mTbShapeEffectDimenCoolSlant.getView().setSelected(true);
			else if	(mDimenType == 5)	mTbShapeEffectDimenAngle.getView().setSelected(true);
			else if	(mDimenType == 6)	mTbShapeEffectDimenSoftRound.getView().setSelected(true);
			else if	(mDimenType == 7)	mTbShapeEffectDimenConvex.getView().setSelected(true);
			else if	(mDimenType == 8)	mTbShapeEffectDimenSlope.getView().setSelected(true);
			else if	(mDimenType == 9)	mTbShapeEffectDimenDivot.getView().setSelected(true);
			else if	(mDimenType ==10)	mTbShapeEffectRiblet.getView().setSelected(true);
			else if	(mDimenType ==11)	mTbShapeEffectDimenHardEdge.getView().setSelected(true);
			else if	(mDimenType ==12)	mTbShapeEffectDimenArtDeco.getView().setSelected(true);
			else {
		    	// Type 0 or any value outside 1 to 12 ends here with the depth spin disabled; the
		    	// return skips reading "depth", so mDimenDepth keeps its earlier value.
		    	mTbShapeEffectNoDimen.getView().setSelected(true);
				mSpShapeEffectDimenDepth.setEnabled(false);
				return;
			}

			// Depth is read only when a preset from 1 to 12 is active.
			mDimenDepth = properties.getFloat("depth");

			mSpShapeEffectDimenDepth.setEnabled(true);
			// The spin is enabled before its value is set, so a preset shows its current depth
			// ready for editing.
			mSpShapeEffectDimenDepth.setSelectedValue(mDimenDepth);
		} else {
	    	// When the effect is off, no preset is kept and the spin is disabled.
	    	mDimenType = 0;
	    	mTbShapeEffectNoDimen.getView().setSelected(true);
			mSpShapeEffectDimenDepth.setEnabled(false);
		}
	}
}

/*
 * Builds the color-scale sub-menu of the conditional-formatting drop-down and turns a tap on one
 * of its twelve preset buttons into a command. doLayoutDropDown adds two compound rows to the
 * panel box, each holding six small-icon buttons, with icons conditionhue01 to conditionhue12 in
 * order. Every button routes its click to onClick. onClick dismisses the container drop-down,
 * matches the tapped View by identity to one button, and sends mCommand with a Bundle whose type
 * key names the chosen scale. onClick calls getView() on the fields in turn until one matches, so
 * it depends on doLayoutDropDown having filled all twelve.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdCellConditionalFormattingColorScales extends RibbonDropDown implements View.OnClickListener {
	/**
	 * One field per preset. The first six go in the top row and the last six in the second, and
	 * onClick compares each one's View with the tapped View.
	 */
	private RibbonButton mBtnCellConditionalFormattingColorScaleGreenYellowRed;
	private RibbonButton mBtnCellConditionalFormattingColorScaleRedYellowGreen;
	private RibbonButton mBtnCellConditionalFormattingColorScaleGreenWhiteRed;
	private RibbonButton mBtnCellConditionalFormattingColorScaleRedWhiteGreen;
	private RibbonButton mBtnCellConditionalFormattingColorScaleBlueWhiteRed;
	private RibbonButton mBtnCellConditionalFormattingColorScaleRedWhiteBlue;
	private RibbonButton mBtnCellConditionalFormattingColorScaleWhiteRed;
	private RibbonButton mBtnCellConditionalFormattingColorScaleRedWhite;
	private RibbonButton mBtnCellConditionalFormattingColorScaleWhiteGreen;
	private RibbonButton mBtnCellConditionalFormattingColorScaleGreenWhite;
	private RibbonButton mBtnCellConditionalFormattingColorScaleGreenYellow;
	private RibbonButton mBtnCellConditionalFormattingColorScaleYellowGreen;
	
	public DdCellConditionalFormattingColorScales() {
		super();
	}
	
	public DdCellConditionalFormattingColorScales(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdCellConditionalFormattingColorScales createInstance(RibbonControlStyle style) {
		return new DdCellConditionalFormattingColorScales(style);
	}
	
	/**
	 * Builds the top row: creates a compound container with style NONE, places six
	 * PANEL_SMALL_ICON buttons in it, and only then adds the filled container to the panel box.
	 */
	private void createColorScaleListFirst(RibbonPanelBox parent) {
		RibbonCompoundControls compundCellConditionalFormattingColorScaleListFirst = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		// The container is created before any button because its getView(), cast to ViewGroup, is
		// the parent passed to each button's createRibbonControl.
		compundCellConditionalFormattingColorScaleListFirst.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), null);

		// Each button repeats the same steps: set this as its click listener, set its icon, create
		// it inside the container with a null listener, then add it to the container. No text
		// resource is set, so the buttons carry icons only.
		mBtnCellConditionalFormattingColorScaleGreenYellowRed = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleGreenYellowRed.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleGreenYellowRed.setIconResource(R.drawable.p7_rb_ico_conditionhue01);
		mBtnCellConditionalFormattingColorScaleGreenYellowRed.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListFirst.getView(), null);
		compundCellConditionalFormattingColorScaleListFirst.addRibbonControl(mBtnCellConditionalFormattingColorScaleGreenYellowRed);

		// Second preset, icon conditionhue02. onClick maps it to color-scale-red-yellow-green, the
		// reverse order of the first.
		mBtnCellConditionalFormattingColorScaleRedYellowGreen = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleRedYellowGreen.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleRedYellowGreen.setIconResource(R.drawable.p7_rb_ico_conditionhue02);
		mBtnCellConditionalFormattingColorScaleRedYellowGreen.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListFirst.getView(), null);
		compundCellConditionalFormattingColorScaleListFirst.addRibbonControl(mBtnCellConditionalFormattingColorScaleRedYellowGreen);

		// Third preset, icon conditionhue03, mapped to color-scale-green-white-red. It is followed
		// by its reverse, red-white-green, with icon conditionhue04.
		mBtnCellConditionalFormattingColorScaleGreenWhiteRed = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleGreenWhiteRed.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleGreenWhiteRed.setIconResource(R.drawable.p7_rb_ico_conditionhue03);
		mBtnCellConditionalFormattingColorScaleGreenWhiteRed.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListFirst.getView(), null);
		compundCellConditionalFormattingColorScaleListFirst.addRibbonControl(mBtnCellConditionalFormattingColorScaleGreenWhiteRed);

		mBtnCellConditionalFormattingColorScaleRedWhiteGreen = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleRedWhiteGreen.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleRedWhiteGreen.setIconResource(R.drawable.p7_rb_ico_conditionhue04);
		mBtnCellConditionalFormattingColorScaleRedWhiteGreen.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListFirst.getView(), null);
		compundCellConditionalFormattingColorScaleListFirst.addRibbonControl(mBtnCellConditionalFormattingColorScaleRedWhiteGreen);
	
		// Fifth preset. A tap here reaches onClick's fifth branch and sends type
		// color-scale-blue-white-red.
		mBtnCellConditionalFormattingColorScaleBlueWhiteRed = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleBlueWhiteRed.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleBlueWhiteRed.setIconResource(R.drawable.p7_rb_ico_conditionhue05);
		mBtnCellConditionalFormattingColorScaleBlueWhiteRed.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListFirst.getView(), null);
		compundCellConditionalFormattingColorScaleListFirst.addRibbonControl(mBtnCellConditionalFormattingColorScaleBlueWhiteRed);

		mBtnCellConditionalFormattingColorScaleRedWhiteBlue = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleRedWhiteBlue.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleRedWhiteBlue.setIconResource(R.drawable.p7_rb_ico_conditionhue06);
		mBtnCellConditionalFormattingColorScaleRedWhiteBlue.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListFirst.getView(), null);
		compundCellConditionalFormattingColorScaleListFirst.addRibbonControl(mBtnCellConditionalFormattingColorScaleRedWhiteBlue);
		
		// The container joins the panel box only after all six buttons are in it.
		parent.addRibbonControl(compundCellConditionalFormattingColorScaleListFirst);
	}
	
	/**
	 * Builds the second row the same way as createColorScaleListFirst, with the six two-color
	 * presets on icons conditionhue07 to conditionhue12.
	 */
	private void createColorScaleListSecond(RibbonPanelBox parent) {
		RibbonCompoundControls compundCellConditionalFormattingColorScaleListSecond = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compundCellConditionalFormattingColorScaleListSecond.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), null);
		
		// Seventh preset overall and first in this row. onClick maps it to color-scale-white-red.
		mBtnCellConditionalFormattingColorScaleWhiteRed = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleWhiteRed.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleWhiteRed.setIconResource(R.drawable.p7_rb_ico_conditionhue07);
		mBtnCellConditionalFormattingColorScaleWhiteRed.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListSecond.getView(), null);
		compundCellConditionalFormattingColorScaleListSecond.addRibbonControl(mBtnCellConditionalFormattingColorScaleWhiteRed);
		
		mBtnCellConditionalFormattingColorScaleRedWhite = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleRedWhite.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleRedWhite.setIconResource(R.drawable.p7_rb_ico_conditionhue08);
		mBtnCellConditionalFormattingColorScaleRedWhite.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListSecond.getView(), null);
		compundCellConditionalFormattingColorScaleListSecond.addRibbonControl(mBtnCellConditionalFormattingColorScaleRedWhite);
		
		mBtnCellConditionalFormattingColorScaleWhiteGreen = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleWhiteGreen.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleWhiteGreen.setIconResource(R.drawable.p7_rb_ico_conditionhue09);
		mBtnCellConditionalFormattingColorScaleWhiteGreen.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListSecond.getView(), null);
		compundCellConditionalFormattingColorScaleListSecond.addRibbonControl(mBtnCellConditionalFormattingColorScaleWhiteGreen);
		
		mBtnCellConditionalFormattingColorScaleGreenWhite = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleGreenWhite.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleGreenWhite.setIconResource(R.drawable.p7_rb_ico_conditionhue10);
		mBtnCellConditionalFormattingColorScaleGreenWhite.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListSecond.getView(), null);
		compundCellConditionalFormattingColorScaleListSecond.addRibbonControl(mBtnCellConditionalFormattingColorScaleGreenWhite);
		
		// Eleventh preset, icon conditionhue11, mapped to color-scale-green-yellow. The twelfth,
		// with icon conditionhue12, is its reverse.
		mBtnCellConditionalFormattingColorScaleGreenYellow = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleGreenYellow.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleGreenYellow.setIconResource(R.drawable.p7_rb_ico_conditionhue11);
		mBtnCellConditionalFormattingColorScaleGreenYellow.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListSecond.getView(), null);
		compundCellConditionalFormattingColorScaleListSecond.addRibbonControl(mBtnCellConditionalFormattingColorScaleGreenYellow);
		
		mBtnCellConditionalFormattingColorScaleYellowGreen = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		mBtnCellConditionalFormattingColorScaleYellowGreen.setOnClickListener(this);
		mBtnCellConditionalFormattingColorScaleYellowGreen.setIconResource(R.drawable.p7_rb_ico_conditionhue12);
		mBtnCellConditionalFormattingColorScaleYellowGreen.createRibbonControl(mContext, (ViewGroup)compundCellConditionalFormattingColorScaleListSecond.getView(), null);
		compundCellConditionalFormattingColorScaleListSecond.addRibbonControl(mBtnCellConditionalFormattingColorScaleYellowGreen);
		
		parent.addRibbonControl(compundCellConditionalFormattingColorScaleListSecond);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox parent) {
		// The top row is built before the second, so the three-color presets are added to the box
		// ahead of the two-color ones.
		createColorScaleListFirst(parent);
		createColorScaleListSecond(parent);
	}

	@Override
	protected String initCommand() {
		// Command id for this sub-menu. The parent drop-down checks the same id in
		// updateDropDownState to decide whether to disable it.
		return CommandIds.CELL_CONDITIONAL_FORMATTING_COLOR_SCALES;
	}

	@Override
	protected int initDropDownWidth() {
		// Same width value as the parent drop-down uses.
		return 360;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_condition_hue;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Always PANEL, unlike the parent, which switches to BAR when mIsRibbonBar is set.
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_conditional_formatting_color_scales;
	}

	@Override
	public void onClick(View v) {
		// Dismisses by mContainerDialogTag rather than its own initDropDownTag(). The parent
		// passes its initDropDownTag() to setContainerDialogFragment when it builds this sub-menu.
		dismissDropDown(mContainerDialogTag);
		Bundle param = new Bundle();
		String colorScaleForCondition = null;
		
		// Buttons are matched by View identity in creation order. For example, a tap on the
		// eleventh button, icon conditionhue11, fails ten comparisons and then sets
		// color-scale-green-yellow.
		if (v == mBtnCellConditionalFormattingColorScaleGreenYellowRed.getView()) {
			colorScaleForCondition = "color-scale-green-yellow-red";
		} else if (v == mBtnCellConditionalFormattingColorScaleRedYellowGreen.getView()) {
			colorScaleForCondition = "color-scale-red-yellow-green";
		} else if (v == mBtnCellConditionalFormattingColorScaleGreenWhiteRed.getView()) {
			colorScaleForCondition = "color-scale-green-white-red";
		} else if (v == mBtnCellConditionalFormattingColorScaleRedWhiteGreen.getView()) {
			colorScaleForCondition = "color-scale-red-white-green";
		} else if (v == mBtnCellConditionalFormattingColorScaleBlueWhiteRed.getView()) {
			colorScaleForCondition = "color-scale-blue-white-red";
		} else if (v == mBtnCellConditionalFormattingColorScaleRedWhiteBlue.getView()) {
			colorScaleForCondition = "color-scale-red-white-blue";
		} else if (v == mBtnCellConditionalFormattingColorScaleWhiteRed.getView()) {
			colorScaleForCondition = "color-scale-white-red";
		} else if (v == mBtnCellConditionalFormattingColorScaleRedWhite.getView()) {
			colorScaleForCondition = "color-scale-red-white";
		} else if (v == mBtnCellConditionalFormattingColorScaleWhiteGreen.getView()) {
			colorScaleForCondition = "color-scale-white-green";
		} else if (v == mBtnCellConditionalFormattingColorScaleGreenWhite.getView()) {
			colorScaleForCondition = "color-scale-green-white";
		} else if (v == mBtnCellConditionalFormattingColorScaleGreenYellow.getView()) {
			colorScaleForCondition = "color-scale-green-yellow";
		} else if (v == mBtnCellConditionalFormattingColorScaleYellowGreen.getView()) {
			colorScaleForCondition = "color-scale-yellow-green";
		} else {
			// A View that matches no button returns here without a command. By this point the
			// drop-down has already been dismissed and the Bundle allocated.
			return;
		}
		
		// Only the type string differs between presets, and every preset sends the same mCommand.
		param.putString("type", colorScaleForCondition);
		mListener.onCommand(mCommand, param);
	}

	@Override
	protected void onPanelControlClick(View v) {
		// Both click paths use pushDropDown, whereas the parent drop-down opens with
		// createDropDown.
		pushDropDown(v);
	}

	@Override
	protected void onRibbonControlClick(View v) {
		pushDropDown(v);
	}
	
}

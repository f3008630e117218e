/*
 * Builds the page-margin drop-down: one compound control holding three large-icon preset toggle
 * buttons, then a separator, then a nested drop-down for custom margins. Clicking a preset closes
 * this drop-down and sends the PAGE_MARGIN command with a "type" string of "basic", "narrow" or
 * "wide". updateDropDownState reads the same "type" property back from the listener and marks the
 * matching button selected. The nested DdWordPageMarginCustom receives this drop-down's tag and
 * the same listener, so its command goes to the same receiver.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdWordPageMargin extends RibbonDropDown implements View.OnClickListener {
	/**
	 * The preset buttons are assigned only in doLayoutDropDown, and onClick and
	 * updateDropDownState compare against or dereference them, so both assume the layout has
	 * already been built.
	 */
	private RibbonToggleButton mTbWordPageMarginModerate;
	private RibbonToggleButton mTbWordPageMarginNarrow;
	private RibbonToggleButton mTbWordPageMarginWide;
	
	public DdWordPageMargin() {
	}
	
	public DdWordPageMargin(RibbonControlStyle controlStyle) {
		super(controlStyle);
	}
	
	public static DdWordPageMargin createInstance(RibbonControlStyle controlStyle) {
		return new DdWordPageMargin(controlStyle);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		// The compound groups the three presets into one control. Each button is created inside
		// the compound's view and then registered with it, and the compound is added to the panel
		// box only after all three are in place.
		RibbonCompoundControls compoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControls.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		
		mTbWordPageMarginModerate = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mTbWordPageMarginModerate.setIconResource(R.drawable.p7_rb_ico_layoutnormal);
		// Preset clicks go to this class's onClick rather than to the ribbon listener, because
		// createRibbonControl is passed null as the listener.
		mTbWordPageMarginModerate.setOnClickListener(this);
		mTbWordPageMarginModerate.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
		compoundControls.addRibbonControl(mTbWordPageMarginModerate);
		
		mTbWordPageMarginNarrow = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mTbWordPageMarginNarrow.setIconResource(R.drawable.p7_rb_ico_layoutnarrow);
		mTbWordPageMarginNarrow.setOnClickListener(this);
		mTbWordPageMarginNarrow.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
		compoundControls.addRibbonControl(mTbWordPageMarginNarrow);
		
		mTbWordPageMarginWide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mTbWordPageMarginWide.setIconResource(R.drawable.p7_rb_ico_layoutwide);
		mTbWordPageMarginWide.setOnClickListener(this);
		mTbWordPageMarginWide.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
		compoundControls.addRibbonControl(mTbWordPageMarginWide);

		panelBox.addRibbonControl(compoundControls);
		
		panelBox.addSeparator(false);
		
		RibbonDropDown ribbonDropDown = DdWordPageMarginCustom.createInstance(RibbonControlStyle.PANEL);
		// The custom drop-down is given this drop-down's tag as its container, and it is built
		// with mListener, unlike the preset buttons.
		ribbonDropDown.setContainerDialogFragment(initDropDownTag());
		ribbonDropDown.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(ribbonDropDown);
	}

	@Override
	protected String initCommand() {
		return CommandIds.PAGE_MARGIN;
	}

	@Override
	protected int initDropDownWidth() {
		return 276;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_margin;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The mIsRibbonBar flag picks the BAR style when true and the PANEL style otherwise.
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_word_page_margin;
	}

	@Override
	public void onClick(View v) {
		// The drop-down is dismissed before the clicked view is matched, so a click from an
		// unrecognised view still closes it and then returns without sending a command.
		dismissDropDown(initDropDownTag());
		
		Bundle params = new Bundle();
		String type = null;
		// Views are matched by identity against each button's view. The moderate button sends the
		// value "basic", which updateDropDownState maps back to that same button.
		if(mTbWordPageMarginModerate.getView() == v)
			type = "basic";
		else if(mTbWordPageMarginNarrow.getView() == v)
			type = "narrow";
		else if(mTbWordPageMarginWide.getView() == v)
			type = "wide";
		else
			return;
		
		params.putString("type", type);
		mListener.onCommand(mCommand, params);
	}

	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected void updateDropDownState() {
		Bundle params = mListener.getProperties(mCommand);
		if(params == null)
			return;
		
		RibbonControl control = null;
		// A missing "type" falls back to "", which reaches the default branch and returns without
		// selecting any button.
		String type = params.getString("type", "");
		switch(type) {
		case "narrow":
			control = mTbWordPageMarginNarrow;
			break;
		case "wide":
			control = mTbWordPageMarginWide;
			break;
		case "basic":
			control = mTbWordPageMarginModerate;
			break;
		default:
			return;
		}
		
		control.getView().setSelected(true);
	}
}

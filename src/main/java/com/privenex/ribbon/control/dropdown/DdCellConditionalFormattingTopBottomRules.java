/*
 * Builds a six-button drop-down panel for top/bottom and average conditional-formatting rules, and
 * turns a button press into a command for the listener. doLayoutDropDown creates the buttons,
 * stores them in the six fields and registers this object as the click listener of each one.
 * onClick then finds the pressed button by comparing the clicked view with each field's getView().
 * Ranked rules (top or bottom items or percent) go out as the
 * CONDITIONAL_FORMATTING_TOP_BOTTOM_DIALOG command with a type string plus title and sub-title
 * string resource ids. The two average rules go out under this control's own mCommand with only a
 * type string.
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
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdCellConditionalFormattingTopBottomRules extends RibbonDropDown implements View.OnClickListener {

	/**
	 * The six button fields stay null until doLayoutDropDown runs, and onClick and both helpers
	 * dereference them, so they rely on the layout having been built first.
	 */
	private RibbonButton mBtnCellConditionalFormattingTopBottomTop10Items;
	private RibbonButton mBtnCellConditionalFormattingTopBottomTop10Percent;
	private RibbonButton mBtnCellConditionalFormattingTopBottomBottom10Items;
	private RibbonButton mBtnCellConditionalFormattingTopBottomBottom10Percent;
	private RibbonButton mBtnCellConditionalFormattingTopBottomAboveAverage;
	private RibbonButton mBtnCellConditionalFormattingTopBottomBelowAverage;
	
	public DdCellConditionalFormattingTopBottomRules() {}
	public DdCellConditionalFormattingTopBottomRules( RibbonControlStyle page ) {
		super( page );
	}
	
	public static DdCellConditionalFormattingTopBottomRules createInstance( RibbonControlStyle page ) {
		return new DdCellConditionalFormattingTopBottomRules( page );
	}
	
	@Override
	protected int initDropDownWidth() {
		return 360;
	}


	@Override
	protected String initCommand() {
		return CommandIds.CONDITIONAL_FORMATTING_TOP_BOTTOM_RULES;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The drop-down's own control always uses PANEL style, unlike DdCellDisplayFormat, which
		// picks BAR when mIsRibbonBar is set.
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		// Reuses the rank01 drawable, the same icon the Top 10 Items button gets in row 01.
		return R.drawable.ribbon_big_ico_condition_rank01;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_conditional_formatting_top_bottom_rules;
	}
	
	@Override
	public void onClick(View view) {
		// The drop-down is dismissed before dispatch, so it closes even when the clicked view
		// matches none of the six buttons and no command is sent.
		dismissDropDown(mContainerDialogTag);
		// Views are matched by identity against each button's view. The four ranked buttons share
		// one handler because they all go to the same dialog command, and the two average buttons
		// share another.
		if(view == mBtnCellConditionalFormattingTopBottomTop10Items.getView() ||
			view == mBtnCellConditionalFormattingTopBottomTop10Percent.getView() ||
			view == mBtnCellConditionalFormattingTopBottomBottom10Items.getView() ||
			view == mBtnCellConditionalFormattingTopBottomBottom10Percent.getView()) {
			onClickTopBottomRules(view);
		}  else if(view == mBtnCellConditionalFormattingTopBottomAboveAverage.getView() ||
				view == mBtnCellConditionalFormattingTopBottomBelowAverage.getView())
			onClickAverageRules(view);
	}
	
	private void onClickAverageRules(View view) {
		Bundle bundle = new Bundle();
		if(view == mBtnCellConditionalFormattingTopBottomAboveAverage.getView()) {
			// Only the type string is set here; unlike the ranked rules, no title or sub-title ids
			// are added. For example, pressing Below Average sends mCommand with type
			// below-average.
			bundle.putString("type", "above-average");
		} else if(view == mBtnCellConditionalFormattingTopBottomBelowAverage.getView())
			bundle.putString("type", "below-average");
		
		// Sent under this control's mCommand, not under the dialog command used by
		// onClickTopBottomRules.
		mListener.onCommand(mCommand, bundle);		
	}
	
	private void onClickTopBottomRules(View view) {
		// Each branch fills three keys: a type string, a title resource that matches the button's
		// own label, and a sub-title resource. The two top rules share
		// IDS_DLG_CONFORMAT_TOPCLASS_MENU and the two bottom rules share
		// IDS_DLG_CONFORMAT_LOWER_CLASS_MENU, so only type and title tell items apart from
		// percent.
		Bundle bundle = new Bundle();
		if(view == mBtnCellConditionalFormattingTopBottomTop10Items.getView()) {
			bundle.putString("type", "top-ten-items");
			bundle.putInt("title", R.string.ribbon_cell_conditional_formatting_top_bottom_rules_top_ten_items);
			bundle.putInt("sub-title", R.string.IDS_DLG_CONFORMAT_TOPCLASS_MENU);
		} else if(view == mBtnCellConditionalFormattingTopBottomTop10Percent.getView()) {
			bundle.putString("type", "top-ten-percent");
			bundle.putInt("title", R.string.ribbon_cell_conditional_formatting_top_bottom_rules_top_ten_percentage);
			bundle.putInt("sub-title", R.string.IDS_DLG_CONFORMAT_TOPCLASS_MENU);
		} else if(view == mBtnCellConditionalFormattingTopBottomBottom10Items.getView()) {
			bundle.putString("type", "bottom-ten-items");
			bundle.putInt("title", R.string.ribbon_cell_conditional_formatting_top_bottom_rules_bottom_ten_items);
			bundle.putInt("sub-title", R.string.IDS_DLG_CONFORMAT_LOWER_CLASS_MENU);
		} else if(view == mBtnCellConditionalFormattingTopBottomBottom10Percent.getView()) {
			bundle.putString("type", "bottom-ten-percent" );
			bundle.putInt("title", R.string.ribbon_cell_conditional_formatting_top_bottom_rules_bottom_ten_percentage);
			bundle.putInt("sub-title", R.string.IDS_DLG_CONFORMAT_LOWER_CLASS_MENU);
		}
		// All four ranked rules go to CONDITIONAL_FORMATTING_TOP_BOTTOM_DIALOG, whatever this
		// control's mCommand is, so the bundle's type, title and sub-title are what tell the four
		// rules apart.
		mListener.onCommand(CommandIds.CONDITIONAL_FORMATTING_TOP_BOTTOM_DIALOG, bundle);		
	}
	
	@Override
	protected void onRibbonControlClick(View view) {
		// Ribbon clicks and panel clicks are handled the same way here.
		pushDropDown(view);
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		pushDropDown(view);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panel) {
		// Row 01
		mBtnCellConditionalFormattingTopBottomTop10Items = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		// Each row repeats the same sequence: create with PANEL style, set text and icon, register
		// this as the click listener, build the view inside the panel's box view, then add it to
		// the panel. Icons rank01 to rank06 follow the row order.
		mBtnCellConditionalFormattingTopBottomTop10Items.setTextResource(R.string.ribbon_cell_conditional_formatting_top_bottom_rules_top_ten_items);
		mBtnCellConditionalFormattingTopBottomTop10Items.setIconResource(R.drawable.ribbon_big_ico_condition_rank01);
		mBtnCellConditionalFormattingTopBottomTop10Items.setOnClickListener(this);
		// The listener argument is null while setOnClickListener(this) is set just above, so
		// presses reach onClick, which decides what goes to mListener.
		mBtnCellConditionalFormattingTopBottomTop10Items.createRibbonControl(mContext, (ViewGroup)panel.getBoxView(), null);
		panel.addRibbonControl(mBtnCellConditionalFormattingTopBottomTop10Items);
		
		// Row 02
		mBtnCellConditionalFormattingTopBottomTop10Percent = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingTopBottomTop10Percent.setTextResource(R.string.ribbon_cell_conditional_formatting_top_bottom_rules_top_ten_percentage);
		mBtnCellConditionalFormattingTopBottomTop10Percent.setIconResource(R.drawable.ribbon_big_ico_condition_rank02);
		mBtnCellConditionalFormattingTopBottomTop10Percent.setOnClickListener(this);
		mBtnCellConditionalFormattingTopBottomTop10Percent.createRibbonControl(mContext, (ViewGroup)panel.getBoxView(), null);
		panel.addRibbonControl(mBtnCellConditionalFormattingTopBottomTop10Percent);
		
		// Row 03
		mBtnCellConditionalFormattingTopBottomBottom10Items = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingTopBottomBottom10Items.setTextResource(R.string.ribbon_cell_conditional_formatting_top_bottom_rules_bottom_ten_items);
		mBtnCellConditionalFormattingTopBottomBottom10Items.setIconResource(R.drawable.ribbon_big_ico_condition_rank03);
		mBtnCellConditionalFormattingTopBottomBottom10Items.setOnClickListener(this);
		mBtnCellConditionalFormattingTopBottomBottom10Items.createRibbonControl(mContext, (ViewGroup)panel.getBoxView(), null);
		panel.addRibbonControl(mBtnCellConditionalFormattingTopBottomBottom10Items);
		
		// Row 04
		mBtnCellConditionalFormattingTopBottomBottom10Percent = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingTopBottomBottom10Percent.setTextResource(R.string.ribbon_cell_conditional_formatting_top_bottom_rules_bottom_ten_percentage);
		mBtnCellConditionalFormattingTopBottomBottom10Percent.setIconResource(R.drawable.ribbon_big_ico_condition_rank04);
		mBtnCellConditionalFormattingTopBottomBottom10Percent.setOnClickListener(this);
		mBtnCellConditionalFormattingTopBottomBottom10Percent.createRibbonControl(mContext, (ViewGroup)panel.getBoxView(), null);
		panel.addRibbonControl(mBtnCellConditionalFormattingTopBottomBottom10Percent);
		
		// Row 05
		mBtnCellConditionalFormattingTopBottomAboveAverage = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingTopBottomAboveAverage.setTextResource(R.string.ribbon_cell_conditional_formatting_top_bottom_rules_above_average);
		mBtnCellConditionalFormattingTopBottomAboveAverage.setIconResource(R.drawable.ribbon_big_ico_condition_rank05);
		mBtnCellConditionalFormattingTopBottomAboveAverage.setOnClickListener(this);
		mBtnCellConditionalFormattingTopBottomAboveAverage.createRibbonControl(mContext, (ViewGroup)panel.getBoxView(), null);
		panel.addRibbonControl(mBtnCellConditionalFormattingTopBottomAboveAverage);
		
		// Row 06
		mBtnCellConditionalFormattingTopBottomBelowAverage = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingTopBottomBelowAverage.setTextResource(R.string.ribbon_cell_conditional_formatting_top_bottom_rules_below_average);
		mBtnCellConditionalFormattingTopBottomBelowAverage.setIconResource(R.drawable.ribbon_big_ico_condition_rank06);
		mBtnCellConditionalFormattingTopBottomBelowAverage.setOnClickListener(this);
		mBtnCellConditionalFormattingTopBottomBelowAverage.createRibbonControl(mContext, (ViewGroup)panel.getBoxView(), null);
		// This is the last row; after this call all six fields are non-null, which onClick and its
		// helpers depend on.
		panel.addRibbonControl(mBtnCellConditionalFormattingTopBottomBelowAverage);
	}
}

/*
 * Builds the top-level conditional-formatting drop-down of the ribbon and turns taps on its own
 * buttons into commands. doLayoutDropDown fills the panel box in a fixed order: the
 * highlight-rules and top/bottom-rules sub-menus, a separator, then the data-bars, color-scales
 * and icon-sets sub-menus, another separator, the rule-manager button, a third separator, and
 * finally the two clear buttons. The sub-menus receive mListener and report their own commands.
 * The three buttons route their clicks to onClick here, which dismisses the drop-down and sends a
 * command with a Bundle. updateDropDownState reads enabled flags from mListener and dereferences
 * fields that only doLayoutDropDown assigns, so layout must run first.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdCellConditionalFormatting extends RibbonDropDown implements View.OnClickListener {
	/**
	 * Sub-menus kept as fields so that updateDropDownState can disable them. The highlight-rules
	 * sub-menu is built as a local in doLayoutDropDown and is not held here.
	 */
	private RibbonDropDown mDdCellConditionalFormattingTopBottomRules;
	private RibbonDropDown mDdCellConditionalFormattingDataBars;
	private RibbonDropDown mDdCellConditionalFormattingColorScales;
	private RibbonDropDown mDdCellConditionalFormattingIconSets;
	
	/**
	 * Buttons whose views onClick compares by identity with the tapped View. updateDropDownState
	 * enables or dims the two clear buttons.
	 */
	private RibbonButton mBtnCellConditionalFormattingManager;
	private RibbonButton mBtnCellConditionalFormattingClearSelectedCell;
	private RibbonButton mBtnCellConditionalFormattingClearEntireSheet;
	
	public DdCellConditionalFormatting() {
		super();
	}
	
	public DdCellConditionalFormatting(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdCellConditionalFormatting createInstance(RibbonControlStyle style) {
		return new DdCellConditionalFormatting(style);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox parent) {
		// Each sub-menu goes through the same four steps: take this drop-down's tag as its
		// container, share the panel-state listener, create its view inside the panel box with
		// mListener, then add it to the box. Controls are added to the box in the order listed
		// here.
		DdCellConditionalFormattingHighlightRules ddCellConditionalFormattingHighlightRules = DdCellConditionalFormattingHighlightRules.createInstance(RibbonControlStyle.PANEL);
		ddCellConditionalFormattingHighlightRules.setContainerDialogFragment(initDropDownTag());
		ddCellConditionalFormattingHighlightRules.setPanelStateChangeListener(mPanelStateChangeListener);
		ddCellConditionalFormattingHighlightRules.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), mListener);
		parent.addRibbonControl(ddCellConditionalFormattingHighlightRules);
		
		mDdCellConditionalFormattingTopBottomRules = DdCellConditionalFormattingTopBottomRules.createInstance(RibbonControlStyle.PANEL);
		mDdCellConditionalFormattingTopBottomRules.setContainerDialogFragment(initDropDownTag());
		mDdCellConditionalFormattingTopBottomRules.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdCellConditionalFormattingTopBottomRules.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), mListener);
		parent.addRibbonControl(mDdCellConditionalFormattingTopBottomRules);
		
		// The three addSeparator(false) calls split the box into four groups: rule sub-menus,
		// visual-format sub-menus, the manager button, and the two clear buttons.
		parent.addSeparator(false);
		
		mDdCellConditionalFormattingDataBars = DdCellConditionalFormattingDataBars.createInstance(RibbonControlStyle.PANEL);
		mDdCellConditionalFormattingDataBars.setContainerDialogFragment(initDropDownTag());
		mDdCellConditionalFormattingDataBars.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdCellConditionalFormattingDataBars.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), mListener);
		parent.addRibbonControl(mDdCellConditionalFormattingDataBars);
		
		mDdCellConditionalFormattingColorScales = DdCellConditionalFormattingColorScales.createInstance(RibbonControlStyle.PANEL);
		mDdCellConditionalFormattingColorScales.setContainerDialogFragment(initDropDownTag());
		mDdCellConditionalFormattingColorScales.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdCellConditionalFormattingColorScales.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), mListener);
		parent.addRibbonControl(mDdCellConditionalFormattingColorScales);
		
		mDdCellConditionalFormattingIconSets = DdCellConditionalFormattingIconSets.createInstance(RibbonControlStyle.PANEL);
		mDdCellConditionalFormattingIconSets.setContainerDialogFragment(initDropDownTag());
		mDdCellConditionalFormattingIconSets.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdCellConditionalFormattingIconSets.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), mListener);
		parent.addRibbonControl(mDdCellConditionalFormattingIconSets);
		
		parent.addSeparator(false);
		
		mBtnCellConditionalFormattingManager = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingManager.setTextResource(R.string.dm_conditional_format_rule_manage);
		mBtnCellConditionalFormattingManager.setIconResource(R.drawable.ribbon_big_ico_manage_rules);
		mBtnCellConditionalFormattingManager.setOnClickListener(this);
		// The button gets null instead of mListener, and its taps reach onClick through the
		// setOnClickListener(this) call above.
		mBtnCellConditionalFormattingManager.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), null);
		parent.addRibbonControl(mBtnCellConditionalFormattingManager);
		
		parent.addSeparator(false);
		
		mBtnCellConditionalFormattingClearSelectedCell = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingClearSelectedCell.setTextResource(R.string.ribbon_cell_conditional_formatting_clear_selected_cell);
		mBtnCellConditionalFormattingClearSelectedCell.setOnClickListener(this);
		// Only the two clear buttons center their text, and no icon resource is set on them.
		mBtnCellConditionalFormattingClearSelectedCell.setTextCenterAlign(true);
		mBtnCellConditionalFormattingClearSelectedCell.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), null);
		parent.addRibbonControl(mBtnCellConditionalFormattingClearSelectedCell);
		
		mBtnCellConditionalFormattingClearEntireSheet = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingClearEntireSheet.setTextResource(R.string.ribbon_cell_conditional_formatting_clear_all);
		mBtnCellConditionalFormattingClearEntireSheet.setOnClickListener(this);
		mBtnCellConditionalFormattingClearEntireSheet.setTextCenterAlign(true);
		mBtnCellConditionalFormattingClearEntireSheet.createRibbonControl(mContext, (ViewGroup)parent.getBoxView(), null);
		parent.addRibbonControl(mBtnCellConditionalFormattingClearEntireSheet);
	}

	@Override
	protected String initCommand() {
		return CommandIds.CELL_CONDITIONAL_FORMATTING;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_conditional;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The style depends on mIsRibbonBar: BAR on the ribbon bar and PANEL otherwise. The
		// sub-menus built in doLayoutDropDown are always created with PANEL.
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_conditional_formatting;
	}

	@Override
	public void onClick(View v) {
		// The drop-down is dismissed before any branch is tested, so a View that matches no button
		// still closes it and sends no command.
		dismissDropDown(initDropDownTag());
		Bundle param = null;
		// Both clear buttons send mCommand under the key sheet-condition-rule-clear. Only the
		// value, entire_sheet or selected-cells, tells the scope apart, so changing either string
		// changes what the receiver of onCommand gets.
		if(v == mBtnCellConditionalFormattingClearEntireSheet.getView()) {
			param = new Bundle();
			param.putString("sheet-condition-rule-clear", "entire_sheet");	
			mListener.onCommand(mCommand, param);
		} else if (v == mBtnCellConditionalFormattingClearSelectedCell.getView()) {
			param = new Bundle();
			param.putString("sheet-condition-rule-clear", "selected-cells");	
			mListener.onCommand(mCommand, param);
		} else if (v == mBtnCellConditionalFormattingManager.getView()) {
			param = new Bundle();
			// The manager button sends its own command id instead of mCommand, with an empty
			// Bundle.
			mListener.onCommand(CommandIds.CELL_CONDITIONAL_FORMATTING_MANAGER, param);
		}
	}

	@Override
	protected void onPanelControlClick(View v) {
		// Both click paths open this menu with createDropDown, whereas the color-scale sub-menu
		// uses pushDropDown.
		createDropDown(v);
	}

	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown(v);
	}

	@Override
	protected void updateDropDownState() {
		// The two clear buttons follow the CELL_CONDITIONAL_FORMATTING flag both ways. When it is
		// true they are enabled at alpha 1; when it is false they are disabled and drawn at alpha
		// 0.3.
		boolean isEnabled = mListener.getEnabled(CommandIds.CELL_CONDITIONAL_FORMATTING);
		if (isEnabled) {
			mBtnCellConditionalFormattingClearSelectedCell.getView().setEnabled(true);
			mBtnCellConditionalFormattingClearSelectedCell.getView().setAlpha(1);
			mBtnCellConditionalFormattingClearEntireSheet.getView().setEnabled(true);
			mBtnCellConditionalFormattingClearEntireSheet.getView().setAlpha(1);
		} else {
			mBtnCellConditionalFormattingClearSelectedCell.getView().setEnabled(false);
			mBtnCellConditionalFormattingClearSelectedCell.getView().setAlpha(0.3f);
			mBtnCellConditionalFormattingClearEntireSheet.getView().setEnabled(false);
			mBtnCellConditionalFormattingClearEntireSheet.getView().setAlpha(0.3f);
		}
		
		// Each sub-menu is checked against its own command id. A false flag disables that
		// sub-menu's view, and a true flag leaves its current state unchanged.
		isEnabled = mListener.getEnabled(CommandIds.CELL_CONDITIONAL_FORMATTING_TOP_BOTTOM_RULES);
		if (!isEnabled)
			mDdCellConditionalFormattingTopBottomRules.getView().setEnabled(false);
		
		isEnabled = mListener.getEnabled(CommandIds.CELL_CONDITIONAL_FORMATTING_DATA_BARS);
		if (!isEnabled)
			mDdCellConditionalFormattingDataBars.getView().setEnabled(false);
		
		isEnabled = mListener.getEnabled(CommandIds.CELL_CONDITIONAL_FORMATTING_COLOR_SCALES);
		if (!isEnabled)
			mDdCellConditionalFormattingColorScales.getView().setEnabled(false);
		
		isEnabled = mListener.getEnabled(CommandIds.CELL_CONDITIONAL_FORMATTING_ICON_SETS);
		if (!isEnabled)
			mDdCellConditionalFormattingIconSets.getView().setEnabled(false);
	}

	@Override
	protected void updateSelected(Bundle data) {
		super.updateSelected(data);
	}

	@Override
	public void updateState() {
		super.updateState();
	}

}

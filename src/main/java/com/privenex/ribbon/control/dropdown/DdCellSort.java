/*
 * Builds a sort drop-down with ascending and descending buttons, a separator, and a nested
 * sort-option drop-down. Each sort button's view is tagged with that button's own command, and
 * onClick sends the tag back as the command, so each button triggers its own command rather than
 * mCommand. The nested option control is handed this drop-down's tag as its container. Its view is
 * kept so updateDropDownState can enable or dim it from CELL_SORT_OPTION.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.ribbon.control.button.BtnCellSortAsc;
import com.privenex.ribbon.control.button.BtnCellSortDesc;

public class DdCellSort extends RibbonDropDown implements View.OnClickListener {

	/**
	 * View of the nested sort-option control, set in doLayoutDropDown and used only to change its
	 * enabled state and alpha.
	 */
	private View mSortOptionView;

    public DdCellSort() {
		super();
	}

	public DdCellSort(RibbonControlStyle style) {
		super(style);
	}

	public static DdCellSort createInstance(RibbonControlStyle style){

		return new DdCellSort(style);

	}

	@Override
	protected String initCommand() {
		return CommandIds.CELL_SORT;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if(mIsRibbonBar){
			return RibbonControlStyle.BAR;
		}
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override // Bar/Panel 공통
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_alignsort;
	}

	@Override // Bar/Panel 공통
	protected int initTextResource() {
		return R.string.ribbon_cell_sort;
	}

	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {

		// The sort buttons receive mListener and also register this class as their click listener.
		// The tag is what onClick later sends as the command.
		BtnCellSortAsc btnCellSortAsc = BtnCellSortAsc.createInstance(RibbonControlStyle.PANEL);
		btnCellSortAsc.setTextResource(R.string.dm_sort_asc);
		btnCellSortAsc.setOnClickListener(this);
		btnCellSortAsc.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		btnCellSortAsc.getView().setTag(btnCellSortAsc.getCommand());
		panelBox.addRibbonControl(btnCellSortAsc);

		BtnCellSortDesc btnCellSortDesc = BtnCellSortDesc.createInstance(RibbonControlStyle.PANEL);
		btnCellSortDesc.setTextResource(R.string.dm_sort_desc);
		btnCellSortDesc.setOnClickListener(this);
		btnCellSortDesc.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		btnCellSortDesc.getView().setTag(btnCellSortDesc.getCommand());
		panelBox.addRibbonControl(btnCellSortDesc);

		panelBox.addSeparator(false);

		DdCellSortOption dcCellSortOption = DdCellSortOption.createInstance(RibbonControlStyle.PANEL);
		// The option control gets this drop-down's tag through setContainerDialogFragment, which
		// ties it to this drop-down.
		dcCellSortOption.setContainerDialogFragment(initDropDownTag());
		dcCellSortOption.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		mSortOptionView = dcCellSortOption.getView();
		panelBox.addRibbonControl(dcCellSortOption);
	}

	@Override
	protected void updateSelected(Bundle args) {

		super.updateSelected(args);
	}

	@Override
	public void updateState() {

		super.updateState();

	}

	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}

	/**
	 * Dismisses the drop-down, then sends the clicked view's tag as a command with an empty
	 * Bundle. A null or empty tag sends nothing.
	 */
	@Override
	public void onClick(View v) {
		dismissDropDown(initDropDownTag());

		String command  = (String) v.getTag();
		if(!TextUtils.isEmpty(command)){
			mListener.onCommand(command, new Bundle());
		}
	}

	/**
	 * Only the option control is updated here, using the same scheme as elsewhere: enabled at
	 * alpha 1.0, or disabled and dimmed to 0.3.
	 */
	@Override
	protected void updateDropDownState() {

		if (mListener.getEnabled(CommandIds.CELL_SORT_OPTION)) {
			mSortOptionView.setEnabled(true);
			mSortOptionView.setAlpha(1.0f);
		} else {
			mSortOptionView.setEnabled(false);
			mSortOptionView.setAlpha(0.3f);
		}
	}
}

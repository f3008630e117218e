/*
 * Collects two page column settings, a line-between-columns switch and a column count from 1 to
 * 12, and sends them together when the apply button is pressed. The switch and spin only update
 * the pending fields mIsLineBetween and mColumnCount; nothing is sent until onClick sees a view
 * other than the switch. updateDropDownState seeds both controls and both fields from
 * mListener.getProperties, so apply sends what was shown unless the user changed it. The bundle
 * keys page-column-line-between and page-column-count are shared by the read and the send.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class DdWordPageColumnOptions extends RibbonDropDown implements RibbonSpin.ValueChangedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * The listeners below keep this switch and spin in step with the pending fields.
	 */
	private RibbonSwitch mSwWordPageLineBetween;
	private RibbonSpin mSpWordPageNumberOfColumn;
	private boolean mIsLineBetween = false;
	/**
	 * Stays 0 until updateDropDownState or onValueChanged sets it.
	 */
	private int mColumnCount;
	
	
	public int getColumnCount() {
		return mColumnCount;
	}

	public boolean isLineBetween() {
		return mIsLineBetween;
	}

	public void setLineBetween(boolean lineBetween) {
		mIsLineBetween = lineBetween;
	}

	public DdWordPageColumnOptions() {
		super();
	}
	
	public DdWordPageColumnOptions(final RibbonControlStyle style) {
		super(style);
	}
	
	public static DdWordPageColumnOptions createInstance(final RibbonControlStyle style) {
		
		return new DdWordPageColumnOptions(style);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		
		return RibbonControlStyle.PANEL;
	}
	
	/**
	 * Routes the apply button to onClick, where every view other than the switch takes the sending
	 * branch.
	 */
	@Override
	protected View.OnClickListener initApplyButtonClickListener() {
		return this;
	}

	@Override
	protected String initCommand() {
		
		return CommandIds.PAGE_COLUMN_OPTIONS;
	}

	@Override
	protected int initTextResource() {
		
		return R.string.ribbon_word_page_column_option;
	}

	@Override
	protected int initDropDownWidth() {
		
		return 360;
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
	
		mSwWordPageLineBetween = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);		
        mSwWordPageLineBetween.setOnClickListener(this);
        mSwWordPageLineBetween.setOnCheckedChangedListener(this);
        mSwWordPageLineBetween.setTextResource(R.string.ribbon_word_page_column_option_divider);
		mSwWordPageLineBetween.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSwWordPageLineBetween);
		
		panelBox.addSeparator(false);
		
		panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_word_page_column_option_number_of_column));
		
		// An integer list from 1.0 to 12.0 in steps of 1.0, so the count can only be chosen within
		// that range.
		mSpWordPageNumberOfColumn = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);		
		mSpWordPageNumberOfColumn.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER,
                1.0,
                12.0,
                1.0);
		// The spin is made as wide as the drop-down itself.
		mSpWordPageNumberOfColumn.setSpinWidth(initDropDownWidth());
		mSpWordPageNumberOfColumn.setValueChangedListener(this);
		mSpWordPageNumberOfColumn.setIsRibbonBar(mIsRibbonBar);
		mSpWordPageNumberOfColumn.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSpWordPageNumberOfColumn);
	}

	@Override
	protected void onPanelControlClick(View v) {
		
		pushDropDown(v);
	}
	
	@Override
	protected void onRibbonControlClick(View v) {
		
		pushDropDown(v);
	}
	
	@Override
	protected void updateDropDownState() {
		
		final Bundle info = mListener.getProperties(mCommand);
		if(info==null)
			return;
		
		// Absent keys default to no dividing line and a single column.
		final boolean hasDivider = info.getBoolean("page-column-line-between", false);
		mSwWordPageLineBetween.setChecked(hasDivider);
		mIsLineBetween = hasDivider;
		
		final int count = info.getInt("page-column-count", 1);
		mSpWordPageNumberOfColumn.setSelectedValue(count);
		// Reads the same key again and gets the same value as count.
		mColumnCount = info.getInt("page-column-count", 1);
	}

	@Override
	public void onValueChanged(View v, String value) {
		// The value is parsed as an int; a string that is not an integer throws
		// NumberFormatException.
		mColumnCount = Integer.parseInt(value);
	}
	
	@Override
	public void onClick(View v) {
			
		// A switch click flips the state read from the view's selected flag and pushes the result
		// back into the switch.
		if(v == mSwWordPageLineBetween.getView()) {
			mIsLineBetween = !mSwWordPageLineBetween.getView().isSelected();
			mSwWordPageLineBetween.setChecked(mIsLineBetween);
		} else {
			// Any other view is the apply button: both pending values go out in one bundle, and
			// only then is the drop-down closed by mContainerDialogTag.
			final Bundle info = new Bundle();
			info.putBoolean("page-column-line-between", mIsLineBetween);
			info.putInt("page-column-count", mColumnCount);
			mListener.onCommand(mCommand, info);
			dismissDropDown(mContainerDialogTag);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Acts only while the button is pressed, so setChecked calls made from code, as in
		// updateDropDownState and onClick, do not pass through here.
		if (buttonView.isPressed()) {
			if (buttonView == mSwWordPageLineBetween.getSwitchCompat()) {
				mIsLineBetween = isChecked;
				// Mirrors the checked state into the view's selected flag, which onClick reads on
				// the next switch click.
				mSwWordPageLineBetween.getView().setSelected(isChecked);
			}
		}
	}
}

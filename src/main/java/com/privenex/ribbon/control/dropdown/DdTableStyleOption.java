/*
 * Presents four switches for the table's first row, last row, striped rows and first column, and
 * sends them together as the TABLE_STYLE_OPTION command. A tap can arrive either as a click on a
 * switch's row view or as a check change on the switch widget itself, and both paths end by
 * sending all four current flags, not just the one that changed. updateDropDownState sets the
 * switches from the command's properties, and the isPressed guard in onCheckedChanged keeps those
 * changes made in code from sending commands. DdTableStyle reads these same four keys to decide
 * whether to rebuild its thumbnails.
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
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class DdTableStyleOption extends RibbonDropDown implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	private RibbonSwitch	mSwTableAttributeFirstRow;
	private RibbonSwitch	mSwTableAttributeLastRow;
	private RibbonSwitch	mSwTableAttributeStripesRow;
	private RibbonSwitch    mSwTableAttributeFirstColumn;

	public DdTableStyleOption()
	{
	}

	public DdTableStyleOption(RibbonControlStyle _rcsStyle)
	{
		super(_rcsStyle);
	}

	public static DdTableStyleOption createInstance(RibbonControlStyle _rcsStyle)
	{
		return new DdTableStyleOption(_rcsStyle);
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox _rpbPanel)
	{

        mSwTableAttributeFirstRow = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
        mSwTableAttributeFirstRow.setTextResource(R.string.ribbon_table_attribute_first_row);
		mSwTableAttributeFirstRow.setOnClickListener(this);
		mSwTableAttributeFirstRow.setOnCheckedChangedListener(this);
		mSwTableAttributeFirstRow.createRibbonControl(mContext, (ViewGroup)_rpbPanel.getBoxView(), null);
		_rpbPanel.addRibbonControl(mSwTableAttributeFirstRow);

        mSwTableAttributeLastRow = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
        mSwTableAttributeLastRow.setTextResource(R.string.ribbon_table_attribute_last_row);
		mSwTableAttributeLastRow.setOnClickListener(this);
		mSwTableAttributeLastRow.setOnCheckedChangedListener(this);
		mSwTableAttributeLastRow.createRibbonControl(mContext, (ViewGroup)_rpbPanel.getBoxView(), null);
		_rpbPanel.addRibbonControl(mSwTableAttributeLastRow);

		_rpbPanel.addSeparator(false);

        mSwTableAttributeStripesRow = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
        mSwTableAttributeStripesRow.setTextResource(R.string.ribbon_table_attribute_stripes_row);
		mSwTableAttributeStripesRow.setOnClickListener(this);
		mSwTableAttributeStripesRow.setOnCheckedChangedListener(this);
		mSwTableAttributeStripesRow.createRibbonControl(mContext, (ViewGroup)_rpbPanel.getBoxView(), null);
		_rpbPanel.addRibbonControl(mSwTableAttributeStripesRow);

        mSwTableAttributeFirstColumn = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
        mSwTableAttributeFirstColumn.setTextResource(R.string.ribbon_table_attribute_first_column);
        mSwTableAttributeFirstColumn.setOnClickListener(this);
        mSwTableAttributeFirstColumn.setOnCheckedChangedListener(this);
        mSwTableAttributeFirstColumn.createRibbonControl(mContext, (ViewGroup)_rpbPanel.getBoxView(), null);
        _rpbPanel.addRibbonControl(mSwTableAttributeFirstColumn);
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.TABLE_STYLE_OPTION;
	}

	@Override
	protected int initDropDownWidth()
	{
		return 280;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_table_style_option;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_table_style_option;
	}

	@Override
	public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked)
	{
		// Only a change made while the switch widget is being pressed is sent; setChecked calls
		// made in code while it is not pressed, as in updateDropDownState, fall through without a
		// command.
		if(_buttonView.isPressed() == true)
		{
			Bundle bundle = new Bundle();
			RibbonControl selectedSwitch = null;

			// The event source is the inner switch widget, so it is matched against each
			// getSwitchCompat(); an unknown source returns without sending anything.
			if(_buttonView == mSwTableAttributeFirstRow.getSwitchCompat())
				selectedSwitch = mSwTableAttributeFirstRow;
			else if(_buttonView == mSwTableAttributeLastRow.getSwitchCompat())
				selectedSwitch = mSwTableAttributeLastRow;
			else if(_buttonView == mSwTableAttributeStripesRow.getSwitchCompat())
				selectedSwitch = mSwTableAttributeStripesRow;
			else if(_buttonView == mSwTableAttributeFirstColumn.getSwitchCompat())
				selectedSwitch = mSwTableAttributeFirstColumn;
			else
				return;

			// The row view's selected state is kept equal to the check state, which onClick relies
			// on to decide the next value.
			selectedSwitch.getView().setSelected(_isChecked);

			// Every command carries all four flags; with only first row on, turning on stripes
			// sends first-row true, last-row false, stripes true and first-column false.
			bundle.putBoolean("table-first-row", mSwTableAttributeFirstRow.isChecked());
			bundle.putBoolean("table-last-row", mSwTableAttributeLastRow.isChecked());
			bundle.putBoolean("table-stripes-row", mSwTableAttributeStripesRow.isChecked());
			bundle.putBoolean("table-first-column", mSwTableAttributeFirstColumn.isChecked());
			mListener.onCommand(mCommand, bundle);
		}
	}

	@Override
	public void onClick(View _view)
	{
		Bundle bundle = new Bundle();
		RibbonSwitch selectedSwitch;

		// Here the source is the whole row view, compared with each getView(), unlike
		// onCheckedChanged, which compares the switch widgets.
		if(_view == mSwTableAttributeFirstRow.getView())
			selectedSwitch = mSwTableAttributeFirstRow;
		else if(_view == mSwTableAttributeLastRow.getView())
			selectedSwitch = mSwTableAttributeLastRow;
		else if(_view == mSwTableAttributeStripesRow.getView())
			selectedSwitch = mSwTableAttributeStripesRow;
		else if(_view == mSwTableAttributeFirstColumn.getView())
			selectedSwitch = mSwTableAttributeFirstColumn;
		else
			return;

		// The new value is the opposite of the row's selected state, so a selected row becomes
		// unchecked and an unselected row becomes checked.
		selectedSwitch.setChecked(!selectedSwitch.getView().isSelected());

		bundle.putBoolean("table-first-row", mSwTableAttributeFirstRow.isChecked());
		bundle.putBoolean("table-last-row", mSwTableAttributeLastRow.isChecked());
		bundle.putBoolean("table-stripes-row", mSwTableAttributeStripesRow.isChecked());
		bundle.putBoolean("table-first-column", mSwTableAttributeFirstColumn.isChecked());
		mListener.onCommand(mCommand, bundle);
	}

	@Override
	protected void onPanelControlClick(View _panelControlView)
	{
		createDropDown(_panelControlView);
	}

	@Override
	protected void onRibbonControlClick(View _rbcView)
	{
		createDropDown(_rbcView);
	}

	@Override
	protected void updateDropDownState()
	{
		Bundle bundle = mListener.getProperties(mCommand);
		if(bundle == null)
			return;
		// Missing keys default to false, so an empty bundle turns all four switches off.
		mSwTableAttributeFirstRow.setChecked(bundle.getBoolean("table-first-row", false));
		mSwTableAttributeLastRow.setChecked(bundle.getBoolean("table-last-row", false));
		mSwTableAttributeStripesRow.setChecked(bundle.getBoolean("table-stripes-row", false));
		mSwTableAttributeFirstColumn.setChecked(bundle.getBoolean("table-first-column", false));
	}
}

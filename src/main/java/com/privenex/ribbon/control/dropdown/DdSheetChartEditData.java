/*
 * Builds a dropdown with a select-data button and a switch for showing hidden cell data. When the
 * dropdown state updates, the switch is set from the listener's properties under
 * "sheet-chart-show-hidden-cell-data". When the user toggles it, by click or by a pressed check
 * change, the new value goes back under that same key with this control's command. The select-data
 * button closes the dropdown and sends the separate SHEET_CHART_SELECT_DATA command with an empty
 * Bundle.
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
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class DdSheetChartEditData extends RibbonDropDown implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	private RibbonButton mBtnSheetChartEditDataSelectData;
	private RibbonSwitch mSwSheetChartEditDataShowHiddenCellData;
	
	public DdSheetChartEditData()
	{
		super();
	}

	public DdSheetChartEditData(RibbonControlStyle eWidgetStyle)
	{
		super(eWidgetStyle);
	}
	
	public static DdSheetChartEditData createInstance(RibbonControlStyle eWidgetStyle) 
	{
		return new DdSheetChartEditData(eWidgetStyle);
	}
	
	@Override
	protected int initDropDownWidth() 
	{
		return 280;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() 
	{ 
		// The inherited mIsRibbonBar flag picks bar style on the ribbon bar and panel style
		// everywhere else.
		if( mIsRibbonBar )
			return RibbonControlStyle.BAR;		
		else
			return RibbonControlStyle.PANEL; 
	}

	@Override
	protected int initTextResource() 
	{ 
		return R.string.ribbon_chart_edit_data; 
	}

	@Override
	protected int initIconResource() 
	{ 
		return R.drawable.ribbon_big_ico_data_edit; 
	}

	@Override
	protected String initCommand() 
	{ 
		return CommandIds.SHEET_CHART_EDIT_DATA; 
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox)
	{	
		mBtnSheetChartEditDataSelectData = (RibbonButton)RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnSheetChartEditDataSelectData.setTextResource(R.string.ribbon_sheet_chart_edit_data_select_data);
		mBtnSheetChartEditDataSelectData.setOnClickListener(this);
		mBtnSheetChartEditDataSelectData.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnSheetChartEditDataSelectData);

		mSwSheetChartEditDataShowHiddenCellData = (RibbonSwitch)RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
		mSwSheetChartEditDataShowHiddenCellData.setTextResource(R.string.ribbon_sheet_chart_edit_data_show_hidden_cell_data);
		// The switch registers both listeners: clicks on its view reach onClick, and check changes
		// reach onCheckedChanged.
		mSwSheetChartEditDataShowHiddenCellData.setOnClickListener(this);
		mSwSheetChartEditDataShowHiddenCellData.setOnCheckedChangedListener(this);		
		mSwSheetChartEditDataShowHiddenCellData.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSwSheetChartEditDataShowHiddenCellData);
	}

	@Override
	protected void onRibbonControlClick(View v) 
	{
		createDropDown(v);
	}	
	
	@Override
	protected void onPanelControlClick(View v) 
	{
		createDropDown(v);
	}
	
	@Override
	protected void updateDropDownState()
	{
		// With null properties there is nothing to sync, so the switch keeps whatever state it
		// had.
		Bundle argsProperties = mListener.getProperties( mCommand );
		if( argsProperties == null )
			return;
		
		// A missing key defaults to false, which unchecks the switch.
		boolean bHiddenValue = argsProperties.getBoolean("sheet-chart-show-hidden-cell-data", false);
		mSwSheetChartEditDataShowHiddenCellData.setChecked(bHiddenValue);
	}

	@Override
	public void onClick(View v) 
	{
		Bundle args = new Bundle();
		if( v == mSwSheetChartEditDataShowHiddenCellData.getView() )
		{			
			// The view's selected flag serves as the current state and the check is set to its
			// opposite. Example: selected false sets checked true, and true is then sent.
			mSwSheetChartEditDataShowHiddenCellData.setChecked(!mSwSheetChartEditDataShowHiddenCellData.getView().isSelected());			
			args.putBoolean("sheet-chart-show-hidden-cell-data", mSwSheetChartEditDataShowHiddenCellData.isChecked() );
			mListener.onCommand( mCommand, args );
		}
		else if( v == mBtnSheetChartEditDataSelectData.getView() )
		{
			// The dropdown is dismissed before the select-data command goes to the listener.
			dismissDropDown(initDropDownTag());
			mListener.onCommand( CommandIds.SHEET_CHART_SELECT_DATA, new Bundle() );
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only changes made while the button is pressed are forwarded. A setChecked with the
		// button not pressed, such as the one in updateDropDownState, returns without sending a
		// command.
		if(!buttonView.isPressed())
			return;		
		
		// Keeps the view's selected flag in step with the check, since onClick reads that flag as
		// the current state.
		mSwSheetChartEditDataShowHiddenCellData.getView().setSelected(isChecked);		
		Bundle args = new Bundle();		
		args.putBoolean("sheet-chart-show-hidden-cell-data", isChecked );
		mListener.onCommand( mCommand, args );
	}
}

/*
 * Builds a clear drop-down with three buttons: clear all, clear formats and clear contents.
 * onClick tells them apart by comparing the clicked view with each button's view. Clear all sends
 * this control's CELL_CLEAR command with an empty bundle; the other two send SHEET_CLEAR with a
 * sheet-clear-option of 1 or 0. updateDropDownState enables the format and content buttons from
 * the enabled state of SHEET_CLEAR and leaves clear all as it is.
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

public class DdCellClear extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * Kept as fields because onClick identifies the clicked button by view identity, and
	 * updateDropDownState enables or disables two of them.
	 */
	private RibbonButton mBtnCellClearAll, mBtnCellClearFormat, mBtnCellClearContent;

	public DdCellClear() {
	}

	public DdCellClear( RibbonControlStyle style )
	{
		super( style );
	}

	public static DdCellClear createInstance( RibbonControlStyle style )
	{
		return new DdCellClear( style );
	}

	@Override
	protected int initDropDownWidth()
	{
		// Width of this drop-down, narrower than the 360 used by the border drop-downs.
		return 280;
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.CELL_CLEAR;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_erase;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_clear;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected void doLayoutDropDown( RibbonPanelBox panelBox )
	{
		mBtnCellClearAll = RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnCellClearAll.setTextResource( R.string.dm_clear_all );
		mBtnCellClearAll.setIconResource( R.drawable.ribbon_big_ico_clear_all);
		mBtnCellClearAll.setOnClickListener( this );
		mBtnCellClearAll.createRibbonControl( mContext, (ViewGroup) panelBox.getBoxView(), null );
		panelBox.addRibbonControl( mBtnCellClearAll );

		mBtnCellClearFormat = RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnCellClearFormat.setTextResource( R.string.dm_clear_formats);
		mBtnCellClearFormat.setIconResource( R.drawable.ribbon_big_ico_clear_format);
		mBtnCellClearFormat.setOnClickListener( this );
		mBtnCellClearFormat.createRibbonControl( mContext, (ViewGroup) panelBox.getBoxView(), null );
		mBtnCellClearFormat.getView().setTag( CommandIds.SHEET_CLEAR );
		panelBox.addRibbonControl( mBtnCellClearFormat );

		mBtnCellClearContent = RibbonButton.createInstance( RibbonControlStyle.PANEL );
		mBtnCellClearContent.setTextResource( R.string.dm_clear_contents );
		mBtnCellClearContent.setIconResource( R.drawable.ribbon_big_ico_clear_text);
		mBtnCellClearContent.setOnClickListener( this );
		mBtnCellClearContent.createRibbonControl( mContext, (ViewGroup) panelBox.getBoxView(), null );
		mBtnCellClearFormat.getView().setTag( CommandIds.SHEET_CLEAR );
		panelBox.addRibbonControl( mBtnCellClearContent );
	}

	@Override
	public void onClick( View v )
	{
		// The drop-down is dismissed before any command is sent.
		dismissDropDown( initDropDownTag() );
		String tag = (String)v.getTag();
		
		Bundle bundle = new Bundle();
		
		// Buttons are matched by view reference; a view that matches none of the three sends
		// nothing.
		if( v == mBtnCellClearAll.getView() )
			mListener.onCommand( mCommand, bundle );
		else if( v == mBtnCellClearFormat.getView() )
		{
			// 1: clear formats only
			bundle.putInt( "sheet-clear-option", 1 );
			mListener.onCommand( CommandIds.SHEET_CLEAR, bundle );
		}
		else if( v == mBtnCellClearContent.getView() )
		{
			// 0: clear contents only
			bundle.putInt( "sheet-clear-option", 0 );
			mListener.onCommand( CommandIds.SHEET_CLEAR, bundle );
		}
	}

	@Override
	protected void onPanelControlClick( View v )
	{
		createDropDown( v );
	}

	@Override
	protected void onRibbonControlClick( View v )
	{
		createDropDown( v );
	}
	
	@Override
	public void updateState()
	{
		super.updateState();
	}

	@Override
	protected void updateSelected( Bundle bundle )
	{
		super.updateSelected( bundle );
	}

	@Override
	protected void updateDropDownState()
	{
		// Both buttons send SHEET_CLEAR, so both follow that command's enabled state.
		mBtnCellClearFormat.getView().setEnabled( mListener.getEnabled( CommandIds.SHEET_CLEAR ));
		mBtnCellClearContent.getView().setEnabled( mListener.getEnabled( CommandIds.SHEET_CLEAR ));
	}
}

/*
 * Builds a drop-down that applies cell borders: twelve border-type toggle buttons in two rows of
 * six, followed by nested line-color and line-style drop-downs. The nested controls report picks
 * through onColorChanged and onStyleChanged, which only store the color or style in the shared
 * parameter bundle. Nothing is sent until a border-type button is clicked; onClick then sends the
 * whole bundle with the CELL_BORDER command. On refresh, the properties returned for that command
 * decide which border toggles show as selected and which color the nested color bar draws.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;

import app.ribbon.ColorChangeListener;
import app.ribbon.StyleChangeListener;
import command.CommandIds;

public class DdCellBorder extends RibbonDropDown implements View.OnClickListener, ColorChangeListener, StyleChangeListener
{
	private DdCellBorderLineColor mDdCellBorderLineColor;
	/**
	 * Tags sent as the cell-border-type value. Index i pairs with mBorderTypeIcon[i], so both
	 * arrays must keep the same length and order. The first half fills the first row.
	 */
	private String[] mBorderType = { "all", "outside", "inside", "none",
									 "top", "bottom", "left", "right",
									 "inside-horizontal", "inside-vertical", "down", "up" };
	/**
	 * Icon for the entry of mBorderType at the same index.
	 */
	private int[] mBorderTypeIcon = { R.drawable.ribbon_big_ico_border_06, R.drawable.ribbon_big_ico_border_07, R.drawable.ribbon_big_ico_border_08, R.drawable.ribbon_big_ico_border_05,
			R.drawable.ribbon_big_ico_border_02, R.drawable.ribbon_big_ico_border_01, R.drawable.ribbon_big_ico_border_03, R.drawable.ribbon_big_ico_border_04,
			R.drawable.ribbon_big_ico_border_09, R.drawable.ribbon_big_ico_border_10, R.drawable.ribbon_big_ico_border_11, R.drawable.ribbon_big_ico_border_12
	};

	/**
	 * Parameters kept across clicks. Color and style changes from the nested drop-downs collect
	 * here and go out with the next border-type click.
	 */
	private Bundle mParams = new Bundle();
	/**
	 * Border-type toggles from the last layout; updateDropDownState walks this list to mark the
	 * checked types.
	 */
	private ArrayList<RibbonToggleButton> mTbList = new ArrayList<RibbonToggleButton>();

	public DdCellBorder() {
	}

	public DdCellBorder( RibbonControlStyle style )
	{
		super( style );
	}

	public static DdCellBorder createInstance( RibbonControlStyle style )
	{
		return new DdCellBorder( style );
	}

	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected String initCommand()
	{
		// Defaults give no border type, thin style and black color, so a border click made before
		// any color or style pick still sends both values.
		mParams.putString("cell-border-type", "none");
		mParams.putString( "cell-border-style", "thin" );
		mParams.putInt( "cell-border-color", Color.BLACK );
		
		return CommandIds.CELL_BORDER;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_border_01;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_borders;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected void doLayoutDropDown( RibbonPanelBox panelBox )
	{
		// Layout can run again, so toggles from an earlier layout are dropped; otherwise
		// updateDropDownState would keep updating views that are no longer shown.
		mTbList.clear();
		
		RibbonCompoundControls panel = RibbonCompoundControls.createInstance( RibbonControlStyle.NONE );
		panel.createRibbonControl( mContext, (ViewGroup) panelBox.getBoxView(), null );
		// With 12 types, count is 6: indices 0 to 5 fill this row, and the second loop takes 6 to
		// 11.
		int count = mBorderType.length/2;
		for( int i = 0; i < count ; i++)
			addChildButton(panel, mBorderType[i], mBorderTypeIcon[i]);
		panelBox.addRibbonControl( panel );

		panel = RibbonCompoundControls.createInstance( RibbonControlStyle.NONE );
		panel.createRibbonControl( mContext, (ViewGroup) panelBox.getBoxView(), null );
		count = mBorderType.length;
		for( int i = mBorderType.length/2; i < count; i++)
			addChildButton(panel, mBorderType[i], mBorderTypeIcon[i]);
		panelBox.addRibbonControl( panel );
		panelBox.addSeparator( false );

		// Kept in a field so updateDropDownState can redraw its color bar. This drop-down
		// registers as the color listener, so color picks land in mParams.
		mDdCellBorderLineColor = DdCellBorderLineColor.createInstance( RibbonControlStyle.PANEL );
		mDdCellBorderLineColor.setContainerDialogFragment( initDropDownTag() );
		mDdCellBorderLineColor.setPanelStateChangeListener( mPanelStateChangeListener );
		mDdCellBorderLineColor.setColorChangedListener( this );
		mDdCellBorderLineColor.createRibbonControl( mContext, (ViewGroup) panelBox.getBoxView(), mListener );
		mDdCellBorderLineColor.getView().setTag( initDropDownTag() );
		panelBox.addRibbonControl( mDdCellBorderLineColor );

		// The style drop-down is not stored; its picks reach mParams only through onStyleChanged.
		DdCellBorderLineStyle ddCellLineSteyle = DdCellBorderLineStyle.createInstance( RibbonControlStyle.PANEL );
		ddCellLineSteyle.setContainerDialogFragment( initDropDownTag() );
		ddCellLineSteyle.setPanelStateChangeListener( mPanelStateChangeListener );
		ddCellLineSteyle.setStyleChangedListener( this );
		ddCellLineSteyle.createRibbonControl( mContext, (ViewGroup) panelBox.getBoxView(), mListener );
		ddCellLineSteyle.getView().setTag( initDropDownTag() );
		panelBox.addRibbonControl( ddCellLineSteyle );
	}

	/**
	 * Creates one small-icon toggle whose view tag is the border-type string; onClick reads the
	 * tag back to choose the type.
	 */
	private void addChildButton(RibbonCompoundControls panel,  String tag, int icon )
	{
		RibbonToggleButton tb = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
		tb.setIconResource( icon );
		tb.setOnClickListener( this );
		tb.createRibbonControl( mContext, (ViewGroup) panel.getView(), null );
		tb.getView().setTag( tag );
		panel.addRibbonControl( tb );
		mTbList.add( tb );
	}

	@Override
	public void onClick( View v )
	{
		// The drop-down is closed before the command is sent.
		dismissDropDown( initDropDownTag() );

		String tag = (String)v.getTag();
		
		// The on flag is false only for the none type: tag none gives on=false, while top gives
		// on=true.
		mParams.putBoolean( "on", tag.equals( "none" ) == false );
		mParams.putString( "cell-border-type", tag );
		
		mListener.onCommand( mCommand, mParams );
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
	protected void onQATControlClick( View v )
	{
		createDropDown( v );
	}

	@Override
	protected void updateSelected( Bundle bundle )
	{
	}

	@Override
	protected void updateDropDownState()
	{
		// Current state comes from the listener; with no properties, nothing is changed.
		Bundle bundle = mListener.getProperties( mCommand );
		if( bundle == null )
			return;

		ArrayList<String> list = bundle.getStringArrayList( "cell-border-checked-type-list" );
		for( RibbonToggleButton tb : mTbList )
		{
			// A toggle is selected when its tag appears in the checked-type list, so several types
			// can show as selected at once.
			boolean val = list.contains( (String) tb.getView().getTag() ); 
			tb.getView().setSelected( val );
		}
		
		int color = bundle.getInt( "cell-border-color" );
		mDdCellBorderLineColor.drawColorBar( color );
	}

	@Override
	public void onColorChanged( int color )
	{
		// Only stored here; it takes effect with the next border-type click.
		mParams.putInt( "cell-border-color", color);
	}

	@Override
	public void onStyleChanged(String style)
	{
		// Stored like the color, and sent with the next border-type click.
		mParams.putString( "cell-border-style", style );
	}
}

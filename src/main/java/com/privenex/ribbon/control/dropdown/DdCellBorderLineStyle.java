/*
 * Offers twelve border line styles as small toggle buttons in two rows of six. A click sends
 * CELL_BORDER_LINE_STYLE with the clicked style's tag as cell-border-style. It then passes the
 * same tag to the StyleChangeListener, which must be set before any click. updateDropDownState
 * marks the toggle whose tag equals the current style reported by the listener.
 */
package com.privenex.ribbon.control.dropdown;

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

import app.ribbon.StyleChangeListener;
import command.CommandIds;

public class DdCellBorderLineStyle extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * Style tags, paired by index with mLineStyleIcon; the first six form the first row.
	 */
	private String[] mLineStyle = { "thin", "hair", "dotted", "dashed",
			"dash-dot", "dash-dot-dot", "medium-dash-dot-dot", "medium-dash-dot",
			"medium-dash", "medium", "solid", "thin-thick" };
	private int[] mLineStyleIcon = { R.drawable.p7_rb_ico_line01, R.drawable.p7_rb_ico_line05, R.drawable.p7_rb_ico_line16, R.drawable.p7_rb_ico_line17, R.drawable.p7_rb_ico_line07, R.drawable.p7_rb_ico_line08,
			R.drawable.p7_rb_ico_line20, R.drawable.p7_rb_ico_line11, R.drawable.p7_rb_ico_line21, R.drawable.p7_rb_ico_line22, R.drawable.p7_rb_ico_line03, R.drawable.p7_rb_ico_line02 };
	/**
	 * Toggles from the latest layout, cleared at the start of each layout.
	 */
	private ArrayList<RibbonToggleButton> mList = new ArrayList<RibbonToggleButton>();
	private StyleChangeListener mCellBorderLineStyleListener;

	public DdCellBorderLineStyle() {
	}

	public DdCellBorderLineStyle( RibbonControlStyle style )
	{
		super( style );
	}

	public static DdCellBorderLineStyle createInstance( RibbonControlStyle style )
	{
		return new DdCellBorderLineStyle( style );
	}

	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.CELL_BORDER_LINE_STYLE;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.p7_rb_ico_dash;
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
		RibbonCompoundControls panel = RibbonCompoundControls.createInstance( RibbonControlStyle.NONE );
		panel.createRibbonControl( mContext, (ViewGroup) panelBox.getBoxView(), null );
		mList.clear();
		// 12 styles give a count of 6: indices 0 to 5 go in this row, and 6 to 11 go in the next.
		int count = mLineStyle.length/2;
		for( int i = 0; i < count ; i++)
			addChildButton(panel, mLineStyle[i], mLineStyleIcon[i]);
		panelBox.addRibbonControl( panel );

		panel = RibbonCompoundControls.createInstance( RibbonControlStyle.NONE );
		panel.createRibbonControl( mContext, (ViewGroup) panelBox.getBoxView(), null );
		count = mLineStyle.length;
		for( int i = mLineStyle.length/2; i < count; i++)
			addChildButton(panel, mLineStyle[i], mLineStyleIcon[i]);
		panelBox.addRibbonControl( panel );
	}

	/**
	 * Each toggle carries its style string as its view tag, which onClick sends and
	 * updateDropDownState compares.
	 */
	private void addChildButton(RibbonCompoundControls panel,  String tag, int icon )
	{
		RibbonToggleButton tb = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL_SMALL_ICON );
		tb.setIconResource( icon );
		tb.setOnClickListener( this );
		tb.createRibbonControl( mContext, (ViewGroup) panel.getView(), null );
		tb.getView().setTag( tag );
		panel.addRibbonControl( tb );
		mList.add( tb );
	}

	@Override
	public void onClick( View v )
	{
		// The page is popped from the container's back stack before the style is applied.
		popBackStackDropDown( mContainerDialogTag );
		
		String tag = (String)v.getTag();

		Bundle bundle = new Bundle();
		bundle.putString("cell-border-style", tag);
		mListener.onCommand( mCommand, bundle );

		// Called after the command, so the border drop-down stores the style for its next border
		// click.
		mCellBorderLineStyleListener.onStyleChanged( tag );
	}

	@Override
	protected void onPanelControlClick( View v )
	{
		pushDropDown( v );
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
		super.updateDropDownState();
		Bundle bundle = mListener.getProperties( mCommand );
		if( bundle == null )
			return;

		// "error" marks a missing style; in that case the toggles keep their current selection.
		String curLineStyleTag = bundle.getString("cell-border-style", "error");
		if( "error".equals( curLineStyleTag ) )
			return;
		
		for( RibbonToggleButton tb : mList )
		{
			// The style tags are distinct, so an exact match selects at most one toggle and clears
			// the rest.
			boolean val = curLineStyleTag.equals( tb.getView().getTag() );
			tb.getView().setSelected( val );
		}
	}
	
	public void setStyleChangedListener( StyleChangeListener listener )
	{
		mCellBorderLineStyleListener = listener;
	}
}

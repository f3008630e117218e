/*
 * Provides the cell border line color drop-down: a palette built from the palette_color resource
 * array, a separator, and a nested more-colors control. A palette pick and an apply in more-colors
 * both send CELL_BORDER_LINE_COLOR with a cell-border-color value. Both then redraw the color bar
 * and pass the color to the registered ColorChangeListener, so setColorChangedListener must be
 * called before either can fire. updateDropDownState reads the current color from the listener to
 * refresh the recent colors, the palette selection and the color bar.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;

import app.ribbon.ColorChangeListener;

public class DdCellBorderLineColor extends DdRecentColorDropDown implements AdapterView.OnItemClickListener, DropDownPopBackStackListener
{
	/**
	 * Receives every applied color; the border drop-down uses it to keep its own parameters in
	 * step.
	 */
	private ColorChangeListener mCellBorderLineColorListener;
	/**
	 * Assigned only during layout, so updateDropDownState relies on doLayoutDropDown having run
	 * first.
	 */
	private RibbonColorPalette mCpFontColorPalette;

	public DdCellBorderLineColor() {
	}

	public DdCellBorderLineColor( RibbonControlStyle style )
	{
		super( style );
	}

	public static DdCellBorderLineColor createInstance( RibbonControlStyle style )
	{
		return new DdCellBorderLineColor( style );
	}

	@Override
	protected void doLayoutDropDown( RibbonPanelBox panelBox )
	{
		int[] colors = mContext.getResources().getIntArray( R.array.palette_color );
		mCpFontColorPalette = RibbonColorPalette.createInstance( RibbonControlStyle.COLOR_PALETTE);
		mCpFontColorPalette.setColorSet( colors );
		mCpFontColorPalette.setOnItemClickListener( this );
		mCpFontColorPalette.createRibbonControl( mContext, (ViewGroup) panelBox.getBoxView(), null );
		panelBox.addRibbonControl( mCpFontColorPalette );
		panelBox.addSeparator( false );
		
		final DdMoreColors ddMoreColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
		// More-colors shares this control's container and command, and reports back-stack pops to
		// onPopBackStackRibbonDropDown.
		ddMoreColors.setContainerDialogFragment(mContainerDialogTag);
		ddMoreColors.setCommand( mCommand );
		ddMoreColors.setPanelStateChangeListener( mPanelStateChangeListener );
		ddMoreColors.setDropDownPopBackStackListener(this);
		// Apply sends the color chosen in more-colors the same way as a palette pick, then pops
		// the more-colors page off the container's back stack.
		ddMoreColors.setApplyButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Bundle parameters = new Bundle();
				int color = ddMoreColors.getSelectedColor();
				parameters.putInt( "cell-border-color", color );
				
				mListener.onCommand(mCommand, parameters);
				
				drawColorBar(color, color, R.id.cellBorderLineColor);
				mCellBorderLineColorListener.onColorChanged(color);
				
				ddMoreColors.popBackStackDropDown(mContainerDialogTag);
			}
		});
		ddMoreColors.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(ddMoreColors);
	}

	@Override
	protected int initDropDownWidth()
	{
		return 360;
	}

	@Override
	protected String initCommand()
	{
		return CommandIds.CELL_BORDER_LINE_COLOR;
	}

	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_drop_down_cell_border_line_color_layer_list;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_cell_border_line_color;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Pops this page before sending, so the container returns to the previous drop-down.
		popBackStackDropDown( mContainerDialogTag );
		
		Bundle parameters = new Bundle();

		// Palette adapter items are boxed color ints; the item at the clicked position is the
		// color that is sent.
		int color = (Integer) parent.getAdapter().getItem( position );
		parameters.putInt( "cell-border-color", color );
		mListener.onCommand( mCommand, parameters );
		
		drawColorBar( color, color, R.id.cellBorderLineColor );
		mCellBorderLineColorListener.onColorChanged( color );
	}
	
	@Override
	public void updateState()
	{
		super.updateState();
	}

	@Override
	protected void updateDropDownState()
	{
		Bundle bundle = mListener.getProperties( mCommand );
		if( bundle == null )
			return;

		mCpFontColorPalette.notifyRecentColorPalette( getRecentColorList() );

		// A missing color reads as 0.
		int color = bundle.getInt( "cell-border-color", 0 );

		mCpFontColorPalette.setSelectedColor( color );
		drawColorBar( color, color, R.id.cellBorderLineColor );
	}

	@Override
	protected void onPanelControlClick(View v) {
		pushDropDown(v);
	}

	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown( v );
	}

	@Override
	protected void onQATControlClick(View v) {
		createDropDown( v );
	}

	/**
	 * Shortcut used by the border drop-down; the same color is passed for both color arguments.
	 */
	void drawColorBar( int color )
	{
		drawColorBar( color, color, R.id.cellBorderLineColor );
	}

	void setColorChangedListener( ColorChangeListener listener )
	{
		mCellBorderLineColorListener = listener;
	}

	@Override
	public void onPopBackStackRibbonDropDown()
	{
		// Posts the pop to the current thread's message queue, so it runs after the current
		// callback returns rather than inside it.
		new Handler().post(new Runnable() {
			@Override
			public void run()
			{
				popBackStackDropDown( mContainerDialogTag );
			}
		});
	}
}

/*
 * Panel-style ribbon button that opens a value-input dialog for the column width. On click, it
 * closes any open drop-down and reads the current width from the listener's properties. It then
 * sends SHOW_VALUE_INPUT_DIALOG with that width, a title and a sub-title, and hides the ribbon
 * panel.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnCellFormatColumnWidth extends RibbonButton implements View.OnClickListener
{
	public BtnCellFormatColumnWidth() {	super(); }
	public BtnCellFormatColumnWidth(RibbonControlStyle nRibbonStyle) { super(nRibbonStyle); }
	
	public static BtnCellFormatColumnWidth createInstance(RibbonControlStyle nRibbonStyle) { return new BtnCellFormatColumnWidth(nRibbonStyle); }
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected String initCommand() { return CommandIds.CELL_COLUMN_WIDTH; }
	@Override
	protected int initTextResource() { return R.string.ribbon_cell_col_width; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_column_width; }
	@Override
	protected View.OnClickListener initOnClickListener() { return this; }
	
	@Override
	public void onClick(View v)
	{
		// The drop-down is closed before anything else, even when the properties turn out to be
		// missing.
		if (mDropDownDismissListener != null)
			mDropDownDismissListener.onDismissRibbonDropDown();

		Bundle properties = mListener.getProperties(mCommand);
		// Without properties no dialog is sent, and the panel stays open.
		if (properties == null)
			return;
		Bundle ItemInfo = new Bundle();
		ItemInfo.putString("type", "cell-column-width");
		ItemInfo.putInt("title", R.string.dm_column_width);
		ItemInfo.putInt("sub-title", R.string.ribbon_column);
		// The current column width becomes the dialog's starting value.
		ItemInfo.putInt("value", properties.getInt("width"));
		mListener.onCommand(CommandIds.SHOW_VALUE_INPUT_DIALOG, ItemInfo);
		
		// The panel is hidden only after the dialog request has been sent.
		if (mPanelStateChangeListener != null)
			mPanelStateChangeListener.hideRibbonPanel();
			
	}
}

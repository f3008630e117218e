/*
 * Panel-style ribbon button that opens a value-input dialog for the row height. On click, it
 * closes any open drop-down and reads the current height from the listener's properties. It then
 * sends SHOW_VALUE_INPUT_DIALOG with that height, a title and a sub-title, and hides the ribbon
 * panel.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnCellFormatRowHeight extends RibbonButton implements View.OnClickListener
{
	public BtnCellFormatRowHeight() { super(); }
	public BtnCellFormatRowHeight(RibbonControlStyle nRibbonStyle) { super(nRibbonStyle); }
	
	public static BtnCellFormatRowHeight createInstance(RibbonControlStyle nRibbonStyle) { return new BtnCellFormatRowHeight(nRibbonStyle); }
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected String initCommand() { return CommandIds.CELL_ROW_HEIGHT; }
	@Override
	protected int initTextResource() { return R.string.ribbon_cell_row_height; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_row_height; }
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
		ItemInfo.putString("type", "cell-row-height");
		ItemInfo.putInt("title", R.string.dm_row_height);
		ItemInfo.putInt("sub-title", R.string.ribbon_row);
		// The current row height becomes the dialog's starting value.
		ItemInfo.putInt("value", properties.getInt("height"));
		mListener.onCommand(CommandIds.SHOW_VALUE_INPUT_DIALOG, ItemInfo);	
		
		// The panel is hidden only after the dialog request has been sent.
		if (mPanelStateChangeListener != null)
			mPanelStateChangeListener.hideRibbonPanel();
	}
}

/*
 * Ribbon panel button that deletes a table row. A click closes any registered drop-down. It then
 * sends a cell-selection command, followed by the table-delete command with the row type, both to
 * the same listener in that order.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/* showStyle			: PANEL
 * controlType			: RibbonButton
 */
public class BtnTableDeleteRow extends RibbonButton implements View.OnClickListener {

	public BtnTableDeleteRow() { }
	public BtnTableDeleteRow(RibbonControlStyle style) { super(style); }
	public static BtnTableDeleteRow createInstance(RibbonControlStyle style) { return new BtnTableDeleteRow(style);}

	@Override
	protected String initCommand() { return CommandIds.TABLE_DELETE; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_row_delete; }
	@Override
	protected int initTextResource(){return R.string.ribbon_table_delete_row;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected View.OnClickListener initOnClickListener() {return this;}

	@Override
	public void onClick(View v) {
		if(mDropDownDismissListener != null)
			mDropDownDismissListener.onDismissRibbonDropDown();
		// The "cell" selection goes out before the delete command is sent.
		Bundle args = new Bundle();
		args.putString("type","cell");
		mListener.onCommand(CommandIds.TABLE_SELECT, args);
		// A fresh Bundle is used so the "type" value already passed with the selection command is
		// not overwritten.
		Bundle args2 = new Bundle();
		args2.putString("type","row");
		mListener.onCommand(mCommand, args2);
	}
}

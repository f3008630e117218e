/*
 * Ribbon panel button that inserts a table row below. A click first closes any registered
 * drop-down. It then sends the shared table-insert command, with a "type" argument naming the row
 * position.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/* showStyle			: PANEL
 */
public class BtnTableInsertRowDown extends RibbonButton implements View.OnClickListener {

	public BtnTableInsertRowDown() {}
	public BtnTableInsertRowDown(RibbonControlStyle style) { super(style); }
	public static BtnTableInsertRowDown createInstance(RibbonControlStyle style) { return new BtnTableInsertRowDown(style);}

	@Override
	protected String initCommand() { return CommandIds.TABLE_INSERT; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_table_bottom_insert; }
	@Override
	protected int initTextResource(){return R.string.ribbon_table_insert_row_down;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected View.OnClickListener initOnClickListener() {return this;}

	@Override
	public void onClick(View v) {
		// The dismiss listener may be null; the insert is still sent in that case.
		if(mDropDownDismissListener != null)
			mDropDownDismissListener.onDismissRibbonDropDown();

		Bundle args = new Bundle();
		// "row-down" picks the position; the row-up button sends "row-up" with the same command.
		args.putString("type","row-down");
		mListener.onCommand(mCommand, args);
	}
}

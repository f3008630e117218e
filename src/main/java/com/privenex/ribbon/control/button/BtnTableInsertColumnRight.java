/*
 * Ribbon panel button that inserts a table column on the right. A click closes any registered
 * drop-down, then sends the shared table-insert command. The "type" argument tells that command
 * where to place the column.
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
public class BtnTableInsertColumnRight extends RibbonButton implements View.OnClickListener {

	public BtnTableInsertColumnRight() {}
	public BtnTableInsertColumnRight(RibbonControlStyle style) { super(style); }
	public static BtnTableInsertColumnRight createInstance(RibbonControlStyle style) { return new BtnTableInsertColumnRight(style);}

	@Override
	protected String initCommand() { return CommandIds.TABLE_INSERT; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_table_right_insert; }
	@Override
	protected int initTextResource(){return R.string.ribbon_table_insert_column_right;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected View.OnClickListener initOnClickListener() {return this;}

	@Override
	public void onClick(View v) {
		// Dismissal is skipped, without error, when no drop-down listener is set.
		if(mDropDownDismissListener != null)
			mDropDownDismissListener.onDismissRibbonDropDown();
		Bundle args = new Bundle();
		// The "column-right" value is the only difference from the left-insert button's click.
		args.putString("type","column-right");
		mListener.onCommand(mCommand, args);
	}
}

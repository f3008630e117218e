/*
 * Ribbon panel button that inserts a table column on the left. A click closes the drop-down if a
 * dismiss listener is registered. It then sends the shared table-insert command, whose "type"
 * argument picks where the new column goes.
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
public class BtnTableInsertColumnLeft extends RibbonButton implements View.OnClickListener {

	public BtnTableInsertColumnLeft() {}
	public BtnTableInsertColumnLeft(RibbonControlStyle style) { super(style); }
	public static BtnTableInsertColumnLeft createInstance(RibbonControlStyle style) { return new BtnTableInsertColumnLeft(style);}

	@Override
	protected String initCommand() { return CommandIds.TABLE_INSERT; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_table_left_insert; }
	@Override
	protected int initTextResource(){return R.string.ribbon_table_insert_column_left;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected View.OnClickListener initOnClickListener() {return this;}

	@Override
	public void onClick(View v) {
		// Dismissal is optional; a missing listener skips only this step.
		if(mDropDownDismissListener != null)
			mDropDownDismissListener.onDismissRibbonDropDown();
		Bundle args = new Bundle();
		// "column-left" is one of four position values sent with TABLE_INSERT by these buttons,
		// alongside column-right, row-up and row-down.
		args.putString("type","column-left");
		mListener.onCommand(mCommand, args);
	}
}

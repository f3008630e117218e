/*
 * Ribbon panel button that inserts a table row above. A click closes the drop-down when a dismiss
 * listener is registered, then sends the shared table-insert command. A "type" argument selects
 * the position.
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
public class BtnTableInsertRowUp extends RibbonButton implements View.OnClickListener {

	public BtnTableInsertRowUp() {}
	public BtnTableInsertRowUp(RibbonControlStyle style) { super(style); }
	public static BtnTableInsertRowUp createInstance(RibbonControlStyle style) { return new BtnTableInsertRowUp(style);}

	@Override
	protected String initCommand() { return CommandIds.TABLE_INSERT; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_table_top_insert; }
	@Override
	protected int initTextResource(){return R.string.ribbon_table_insert_row_up;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected View.OnClickListener initOnClickListener() {return this;}

	@Override
	public void onClick(View v) {

		// This check keeps the click working when the button is not inside a drop-down listener's
		// reach.
		if(mDropDownDismissListener != null)
			mDropDownDismissListener.onDismissRibbonDropDown();

		Bundle args = new Bundle();
		// "row-up" is what separates this action from the other three TABLE_INSERT positions.
		args.putString("type","row-up");
		mListener.onCommand(mCommand, args);
	}
}

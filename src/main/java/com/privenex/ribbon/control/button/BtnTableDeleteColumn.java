/*
 * Ribbon panel button that deletes a table column. On click it closes any open drop-down. It then
 * issues two commands, in order, to the same listener: a cell selection, then the table-delete
 * command with the column type.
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
public class BtnTableDeleteColumn extends RibbonButton implements View.OnClickListener {

	public BtnTableDeleteColumn() { }
	public BtnTableDeleteColumn(RibbonControlStyle style) { super(style); }
	public static BtnTableDeleteColumn createInstance(RibbonControlStyle style) { return new BtnTableDeleteColumn(style);}

	@Override
	protected String initCommand() { return CommandIds.TABLE_DELETE; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_column_delete; }
	@Override
	protected int initTextResource(){return R.string.ribbon_table_delete_column;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected View.OnClickListener initOnClickListener() {return this;}

	@Override
	public void onClick(View v) {
		// The dismiss listener is optional; when it is absent the two commands are still sent.
		if(mDropDownDismissListener != null)
			mDropDownDismissListener.onDismissRibbonDropDown();

		Bundle args = new Bundle();
		args.putString("type","cell");
		mListener.onCommand(CommandIds.TABLE_SELECT, args);
		// A second Bundle leaves the first command's arguments untouched after they are handed
		// over, since both commands use the "type" key.
		Bundle args2 = new Bundle();
		args2.putString("type","column");
		mListener.onCommand(mCommand, args2);
	}

}

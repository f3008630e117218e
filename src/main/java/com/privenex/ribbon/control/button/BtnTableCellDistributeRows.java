/*
 * Ribbon button that sends the table-cell-distribute command for rows. Its style comes from the
 * inherited ribbon-bar flag: a bar item, or a small-icon panel item. Each click forwards the
 * command to the listener with a "type" argument.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/* showStyle			: PANEL_SMALL_ICON, BAR
 */
public class BtnTableCellDistributeRows extends RibbonButton implements View.OnClickListener{
	
	public BtnTableCellDistributeRows() {}
	public BtnTableCellDistributeRows(RibbonControlStyle style) { super(style); }
	public static BtnTableCellDistributeRows createInstance(RibbonControlStyle style) { return new BtnTableCellDistributeRows(style);}

	@Override
	protected String initCommand() { return CommandIds.TABLE_CELL_DISTRIBUTE; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_sameheight; }
	@Override
	protected View.OnClickListener initOnClickListener() { return this; }
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		// The inherited mIsRibbonBar flag decides the style: true gives BAR, false gives
		// PANEL_SMALL_ICON.
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL_SMALL_ICON;
	}

	@Override
	public void onClick(View v)
	{
		Bundle args = new Bundle();
		// "row" selects the row variant of the shared distribute command.
		args.putString("type","row");
		mListener.onCommand(mCommand, args);
	}
}

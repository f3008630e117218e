/*
 * Ribbon button for the table-cell-merge command, shown as a bar item or a small-icon panel item
 * depending on the inherited ribbon-bar flag. A click forwards the command to the listener with no
 * extra arguments.
 */
package com.privenex.ribbon.control.button;

import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/* showStyle			: PANEL_SMALL_ICON, BAR
 */
public class BtnTableCellMerge extends RibbonButton implements View.OnClickListener{
	
	public BtnTableCellMerge() {}
	public BtnTableCellMerge(RibbonControlStyle style) { super(style); }
	public static BtnTableCellMerge createInstance(RibbonControlStyle style) { return new BtnTableCellMerge(style);}

	@Override
	protected String initCommand() { return CommandIds.TABLE_CELL_MERGE; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_cellmerge; }
	@Override
	protected View.OnClickListener initOnClickListener() { return this; }
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL_SMALL_ICON;
	}

	@Override
	public void onClick(View v) {
		// No Bundle is built, because the command id alone carries the whole action; the listener
		// receives null as its arguments.
		mListener.onCommand(mCommand,null);
	}
}

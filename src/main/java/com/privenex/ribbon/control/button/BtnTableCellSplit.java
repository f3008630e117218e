/*
 * Ribbon button for the table-cell-split command, flagged as a UI command. It supplies no click
 * listener of its own, so click handling is left to RibbonButton. Its style is a bar item or a
 * small-icon panel item, chosen by the inherited ribbon-bar flag.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/* showStyle			: PANEL_SMALL_ICON, BAR
 */
public class BtnTableCellSplit extends RibbonButton {
	public BtnTableCellSplit() {};
	public BtnTableCellSplit(RibbonControlStyle style) { super(style); }
	public static BtnTableCellSplit createInstance(RibbonControlStyle style) { return new BtnTableCellSplit(style);}
	
	@Override
	protected String initCommand()
	{
		// The flag is set as a side effect of initCommand, so it is already in place whenever the
		// base class asks for the command id.
		mIsUiCommand = true;
		return CommandIds.TABLE_CELL_SPLIT;
	}
	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_cellsplit;
	}
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL_SMALL_ICON;
	}
}

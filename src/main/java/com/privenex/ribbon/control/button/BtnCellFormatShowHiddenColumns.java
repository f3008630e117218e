/*
 * Panel-style ribbon button that binds the show-hidden-columns command to its label and icon. It
 * adds no click listener or state handling of its own.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnCellFormatShowHiddenColumns extends RibbonButton
{
	public BtnCellFormatShowHiddenColumns() { super(); }
	public BtnCellFormatShowHiddenColumns(RibbonControlStyle nRibbonStyle) { super(nRibbonStyle); }
	
	public static BtnCellFormatShowHiddenColumns createInstance(RibbonControlStyle nRibbonStyle) { return new BtnCellFormatShowHiddenColumns(nRibbonStyle); }
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected String initCommand() { return CommandIds.CELL_SHOW_HIDDEN_COLUMNS; }
	@Override
	protected int initTextResource() { return R.string.ribbon_cell_show_hidden_col; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_column_hide_undo; }
}

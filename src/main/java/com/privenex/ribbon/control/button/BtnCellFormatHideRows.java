/*
 * Panel-style ribbon button that binds the hide-rows command to its label and icon. It adds no
 * click listener or state handling of its own.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnCellFormatHideRows extends RibbonButton
{
	public BtnCellFormatHideRows() { super(); }
	public BtnCellFormatHideRows(RibbonControlStyle nRibbonStyle) { super(nRibbonStyle); }
	
	public static BtnCellFormatHideRows createInstance(RibbonControlStyle nRibbonStyle) { return new BtnCellFormatHideRows(nRibbonStyle); }
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected String initCommand() { return CommandIds.CELL_HIDE_ROWS; }
	@Override
	protected int initTextResource() { return R.string.ribbon_cell_hide_row; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_row_hide; }
}

/*
 * Panel-style ribbon button that binds the auto-size-columns command to its label and icon. It
 * adds no click listener or state handling of its own.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnCellFormatAutoSizeColumns extends RibbonButton
{
	public BtnCellFormatAutoSizeColumns() { super(); }
	public BtnCellFormatAutoSizeColumns(RibbonControlStyle nRibbonStyle) { super(nRibbonStyle); }
	
	public static BtnCellFormatAutoSizeColumns createInstance(RibbonControlStyle nRibbonStyle) { return new BtnCellFormatAutoSizeColumns(nRibbonStyle); }
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return RibbonControlStyle.PANEL; }
	@Override
	protected String initCommand() { return CommandIds.CELL_AUTO_SIZE_COLUMNS; }
	@Override
	protected int initTextResource() { return R.string.ribbon_cell_auto_size_col; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_column_width_auto; }
}

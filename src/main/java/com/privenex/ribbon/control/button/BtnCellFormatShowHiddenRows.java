/*
 * Ribbon button for the spreadsheet cell-format menu that issues CommandIds.CELL_SHOW_HIDDEN_ROWS.
 * It adds no click handling of its own and only supplies a command id, layout style, icon and
 * label to RibbonButton through the overridden init hooks.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnCellFormatShowHiddenRows extends RibbonButton {

	public BtnCellFormatShowHiddenRows() {
		super();
	}
	
	public BtnCellFormatShowHiddenRows(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}

	public static BtnCellFormatShowHiddenRows createInstance(RibbonControlStyle ellipsis) {
		return new BtnCellFormatShowHiddenRows(ellipsis);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.CELL_SHOW_HIDDEN_ROWS;
	}

	/**
	 * Always PANEL, whatever mIsRibbonBar holds, unlike most sibling buttons, which switch to BAR
	 * in bar mode.
	 */
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_row_hide_undo;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_show_hidden_row;
	}
}

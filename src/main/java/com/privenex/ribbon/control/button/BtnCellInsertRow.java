/*
 * Ribbon button that issues CommandIds.CELL_INSERT_ROW with the table-top-insert icon. It only
 * hands a command id, style, icon and label to RibbonButton through the overridden init hooks and
 * adds no click handling.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

// Ribbon Table Top Insert
public class BtnCellInsertRow extends RibbonButton {

	public BtnCellInsertRow() {
		super();
	}
	
	public BtnCellInsertRow(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}

	public static BtnCellInsertRow createInstance(RibbonControlStyle ellipsis) {
		return new BtnCellInsertRow(ellipsis);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.CELL_INSERT_ROW;
	}

	/**
	 * BAR when the inherited mIsRibbonBar flag is set and PANEL otherwise, so the same class
	 * serves both the bar and the panel layouts.
	 */
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_table_top_insert;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_insert_row;
	}
}

/*
 * Ribbon button that issues CommandIds.CELL_INSERT_COLUMN with the table-left-insert icon.
 * RibbonButton receives its command id, style, icon and label through the overridden init hooks,
 * and the class has no click handler of its own.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

// Ribbon Table Left Insert
public class BtnCellInsertColumn extends RibbonButton {

	public BtnCellInsertColumn() {
		super();
	}
	
	public BtnCellInsertColumn(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}

	public static BtnCellInsertColumn createInstance(RibbonControlStyle ellipsis) {
		return new BtnCellInsertColumn(ellipsis);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.CELL_INSERT_COLUMN;
	}

	/**
	 * Picks the layout from the inherited mIsRibbonBar flag: true gives BAR and false gives PANEL,
	 * so one class serves both layouts.
	 */
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_table_left_insert;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_insert_column;
	}
}

/*
 * Ribbon switch for showing all sheet notes. It only gives the base switch its label, icon and
 * command id, and picks bar or panel style from the inherited mIsRibbonBar flag.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwSheetNoteShowAll extends RibbonSwitch {
	public SwSheetNoteShowAll() {}

	public SwSheetNoteShowAll(RibbonControlStyle type) {
		super(type);
	}

	public static SwSheetNoteShowAll createInstance(RibbonControlStyle type) {
		 return new SwSheetNoteShowAll(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Bar style inside the ribbon bar, panel style in any other placement.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_sheet_note_show_all;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_ico_memo_showall;
	}

	@Override
	protected String initCommand() {
		return CommandIds.SHEET_NOTE_SHOW_ALL;
	}
}

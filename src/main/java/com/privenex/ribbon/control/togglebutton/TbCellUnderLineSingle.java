/*
 * A ribbon toggle for the cell underline command, with the underline icon and label. It overrides
 * no click or selection logic.
 */
package com.privenex.ribbon.control.togglebutton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbCellUnderLineSingle extends RibbonToggleButton {

	public TbCellUnderLineSingle() {
	}
	
	public TbCellUnderLineSingle(RibbonControlStyle style) {
		super(style);
	}
	
	public static TbCellUnderLineSingle createInstance(RibbonControlStyle style) {
		return new TbCellUnderLineSingle(style);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.CELL_UNDERLINE;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_underline;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// A control placed in the ribbon bar takes the bar style; any other placement uses the
		// small-icon panel style.
		if( mIsRibbonBar == true )
			return RibbonControlStyle.BAR;

		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_underline;
	}
}

/*
 * A ribbon toggle for the cell double underline command, with the double underline icon and label.
 * It adds no click or selection handling beyond its base class.
 */
package com.privenex.ribbon.control.togglebutton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbCellUnderLineDouble extends RibbonToggleButton {

	public TbCellUnderLineDouble() {
	}
	
	public TbCellUnderLineDouble(RibbonControlStyle style) {
		super(style);
	}
	
	public static TbCellUnderLineDouble createInstance(RibbonControlStyle style) {
		return new TbCellUnderLineDouble(style);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.CELL_DOUBLE_UNDERLINE;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_underline_double;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The style depends on mIsRibbonBar: the bar style when it is true, otherwise the
		// small-icon panel style.
		if( mIsRibbonBar == true )
			return RibbonControlStyle.BAR;

		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_double_underline;
	}
}

/*
 * A ribbon toggle for the cell strike-out command, showing the strike-through icon and the single
 * strike-out label. It overrides no click or selection handling of its own.
 */
package com.privenex.ribbon.control.togglebutton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbCellStrikeOut extends RibbonToggleButton {

	public TbCellStrikeOut() {
	}
	
	public TbCellStrikeOut(RibbonControlStyle style) {
		super(style);
	}
	
	public static TbCellStrikeOut createInstance(RibbonControlStyle style) {
		return new TbCellStrikeOut(style);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.CELL_STRIKE_OUT;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_strikethrough;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The bar style is used when mIsRibbonBar is set; otherwise the small-icon panel style is
		// used.
		if( mIsRibbonBar == true )
			return RibbonControlStyle.BAR;

		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_font_strike_out_single;
	}
}

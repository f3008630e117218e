/*
 * A ribbon toggle for the font italic command, using the italic icon and the ribbon_etc text
 * resource. Click and selection handling are not overridden.
 */
package com.privenex.ribbon.control.togglebutton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbFontItalic extends RibbonToggleButton {

	public TbFontItalic() {
	}
	
	public TbFontItalic(RibbonControlStyle style) {
		super(style);
	}
	
	public static TbFontItalic createInstance(RibbonControlStyle style) {
		return new TbFontItalic(style);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.FONT_ITALIC;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_italic;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The style follows mIsRibbonBar: bar when true, small-icon panel otherwise.
		if( mIsRibbonBar == true )
			return RibbonControlStyle.BAR;

		return RibbonControlStyle.PANEL_SMALL_ICON;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_etc;
	}
}

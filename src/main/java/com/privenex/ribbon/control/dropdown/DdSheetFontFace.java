/*
 * Font face dropdown that inherits DdFontFace and only swaps in the sheet font face command.
 * createInstance passes the style to the matching constructor.
 */
package com.privenex.ribbon.control.dropdown;

import command.CommandIds;

import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdSheetFontFace extends DdFontFace
{
	public DdSheetFontFace()
	{
		super();
	}

	public DdSheetFontFace(RibbonControlStyle eWidgetStyle)
	{
		super(eWidgetStyle);
	}
	
	public static DdSheetFontFace createInstance(RibbonControlStyle eWidgetStyle)
	{
		return new DdSheetFontFace(eWidgetStyle); 
	}
	
	@Override
	protected String initCommand() 
	{ 
		return CommandIds.SHEET_FONT_FACE; 
	}
}

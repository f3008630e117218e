/*
 * Ribbon toggle button bound to the print-layout view command, with the print-shape icon and the
 * print-layout label. It overrides only the setup hooks, so clicks and selection updates come from
 * RibbonToggleButton.
 */
package com.privenex.ribbon.control.togglebutton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbViewPrintLayout extends RibbonToggleButton {
	public TbViewPrintLayout(){
		super();
	}

	public TbViewPrintLayout(RibbonControlStyle aStyle) {
		super(aStyle);
	}
	
	public static TbViewPrintLayout createInstance(RibbonControlStyle aStyle){
		return new TbViewPrintLayout(aStyle);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.VIEW_PRINT_LAYOUT;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_printshape;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Inside a ribbon bar the style is BAR; anywhere else it is the full PANEL style rather
		// than the small-icon panel the paragraph buttons use.
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		
		return RibbonControlStyle.PANEL;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_view_print_layout;
	}
}

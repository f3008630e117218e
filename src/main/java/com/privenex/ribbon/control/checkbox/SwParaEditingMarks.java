/*
 * Ribbon switch for showing paragraph editing marks. It only gives the base switch its style,
 * label, icon and command id, and overrides no click or state handling, so the base class handles
 * toggling.
 */
package com.privenex.ribbon.control.checkbox;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwParaEditingMarks extends RibbonSwitch {
	
	public SwParaEditingMarks() {}

	public SwParaEditingMarks(RibbonControlStyle type) {
		super(type);
	}
	
	public static SwParaEditingMarks createInstance(RibbonControlStyle type) {
		 return new SwParaEditingMarks(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Bar style when the inherited mIsRibbonBar flag is set, otherwise panel style.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_paragraph_editing_marks;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_editingmark;
	}

	@Override
	protected String initCommand() {
		return CommandIds.PARAGRAPH_EDITING_MARKS;
	}

}

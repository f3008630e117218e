/*
 * Ribbon toggle button bound to the editing-marks command, drawn in bar style with the
 * editing-mark icon. It overrides only the setup hooks, so click handling and selection updates
 * come from RibbonToggleButton.
 */
package com.privenex.ribbon.control.togglebutton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbParaEditingMarks extends RibbonToggleButton {

	public TbParaEditingMarks() {
		super();
	}

	public TbParaEditingMarks(RibbonControlStyle type) {
		super(type);
	}

	public static TbParaEditingMarks createInstance(RibbonControlStyle type) {
		return new TbParaEditingMarks(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.EDITING_MARKS;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_editingmark;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.BAR;
	}
	
	@Override
	protected int initTextResource() {
		// The label is the shared ribbon_etc string, not a text specific to editing marks.
		return R.string.ribbon_etc;
	}
}

/*
 * A small-icon panel toggle that sets a cell's vertical alignment to top through the shared cell
 * align command. A click sends "on" as the inverse of the view's selected state and
 * "sheet-vertical-align" = "top". updateSelected selects the button only when the reported
 * vertical alignment equals "top", ignoring case, and returns early when args is null.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbCellAlignTop extends RibbonToggleButton
		implements View.OnClickListener {

	public TbCellAlignTop() {
		
	}
	
	public TbCellAlignTop(RibbonControlStyle style) {
		super(style);
	}

	public static TbCellAlignTop createInstance(RibbonControlStyle style) {
		return new TbCellAlignTop(style);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}

	@Override
	protected String initCommand() {
		return CommandIds.CELL_ALIGN;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_aligntop;
	}

	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	public void onClick(View v) {
		Bundle param = new Bundle();
		// An unselected button asks for on=true and a selected one asks for on=false.
		param.putBoolean("on", !v.isSelected());
		param.putString("sheet-vertical-align", "top");
		mListener.onCommand(mCommand, param);
	}
	
	@Override
	protected void updateSelected(Bundle args) {
		if(args == null){
			return;
		}
		// A missing key gives null, which never matches, so the button is deselected.
		boolean isSelected = "top".equalsIgnoreCase(args.getString("sheet-vertical-align"));
		setRibbonControlSelected(isSelected);
	}
	@Override
	public void updateState() {
		super.updateState();
	}
}

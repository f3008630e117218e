/*
 * A small-icon panel toggle that sets a cell's horizontal alignment to center through the shared
 * cell align command. A click sends "on" as the inverse of the view's selected state, plus
 * "sheet-horizontal-align" = "center". updateSelected selects the button only when the reported
 * horizontal alignment equals "center", ignoring case, and returns without change for null args.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

//수평정렬.
public class TbCellAlignCenter extends RibbonToggleButton
		implements View.OnClickListener {

	public TbCellAlignCenter() {
	}

	public TbCellAlignCenter(RibbonControlStyle style) {
		super(style);
	}

	public static TbCellAlignCenter createInstance(RibbonControlStyle style) {
		return new TbCellAlignCenter(style);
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
		return R.drawable.ribbon_big_ico_aligncenter;
	}

	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	public void onClick(View v) {
		Bundle param = new Bundle();
		// An unselected button requests on=true and a selected one requests on=false.
		param.putBoolean("on", !v.isSelected());
		param.putString("sheet-horizontal-align", "center");
		mListener.onCommand(mCommand, param);
	}
	
	@Override
	protected void updateSelected(Bundle args) {
		if(args == null){
			return;
		}
		// Any other value, or a missing key (null), deselects it, so only the matching alignment
		// button stays lit.
		boolean isSelected = "center".equalsIgnoreCase(args.getString("sheet-horizontal-align"));
		setRibbonControlSelected(isSelected);
	}
	@Override
	public void updateState() {
		super.updateState();
	}
}

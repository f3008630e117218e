/*
 * A small-icon panel toggle that sets a cell's vertical alignment to bottom through the cell align
 * command it shares with the other alignment buttons. A click sends "on" as the inverse of the
 * view's current selection, together with "sheet-vertical-align" = "bottom". updateSelected lights
 * the button only when the reported vertical alignment is "bottom", ignoring case, and leaves it
 * unchanged when args is null.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbCellAlignBottom extends RibbonToggleButton
		implements View.OnClickListener {

	public TbCellAlignBottom() {
	}

	public TbCellAlignBottom(RibbonControlStyle style) {
		super(style);
	}

	public static TbCellAlignBottom createInstance(RibbonControlStyle style) {
		return new TbCellAlignBottom(style);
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
		return R.drawable.ribbon_big_ico_alignbottom;
	}

	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	public void onClick(View v) {
		Bundle param = new Bundle();
		// A selected button sends on=false and an unselected one sends on=true, so each click
		// toggles the state.
		param.putBoolean("on", !v.isSelected());
		param.putString("sheet-vertical-align", "bottom");
		mListener.onCommand(mCommand, param);
	}

	@Override
	protected void updateSelected(Bundle args) {
		if(args == null){
			return;
		}
		// A missing key yields null, and equalsIgnoreCase(null) is false, so the button is
		// deselected.
		boolean isSelected = "bottom".equalsIgnoreCase(args.getString("sheet-vertical-align"));
		setRibbonControlSelected(isSelected);
	}
	@Override
	public void updateState() {
		super.updateState();
	}
}

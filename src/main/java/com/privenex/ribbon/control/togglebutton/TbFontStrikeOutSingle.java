/*
 * A small-icon panel toggle that applies single strike-out through the font strike-out command
 * shared with the double variant. A click closes the ribbon drop-down if a dismiss listener is
 * present. It then sends "on" as the inverse of the view's selected state and "type" = "single".
 * updateSelected selects the button only when the reported "on" is true and its "type" equals
 * "single", ignoring case.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

//단일 취소선.
public class TbFontStrikeOutSingle extends RibbonToggleButton implements View.OnClickListener {

	public TbFontStrikeOutSingle() {
	}

	public TbFontStrikeOutSingle(RibbonControlStyle style) {
		super(style);
	}
	
	public static TbFontStrikeOutSingle createInstance(RibbonControlStyle style) {
		return new TbFontStrikeOutSingle(style);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.FONT_STRIKE_OUT;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_strikethrough;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_font_strike_out_single;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}
	
	@Override
	public void onClick(View v) {
		// The local copy keeps the null check and the dismiss call on the same listener reference.
		DropDownDismissListener dismissListener = mDropDownDismissListener;
		if (dismissListener != null) {
			dismissListener.onDismissRibbonDropDown();
		}
		Bundle param = new Bundle();
		// An unselected button requests on=true and a selected one requests on=false.
		param.putBoolean("on", !v.isSelected());
		param.putString("type", "single");
		mListener.onCommand(mCommand, param);
	}

	@Override
	protected void updateSelected(Bundle args) {
		if(args == null){
			return;
		}
		boolean isSelected = args.getBoolean("on");
		// Type "double", or a missing type (null), clears the selection even when on is true. A
		// missing "on" counts as false.
		isSelected &= "single".equalsIgnoreCase(args.getString("type"));
		setRibbonControlSelected(isSelected);
	}
}

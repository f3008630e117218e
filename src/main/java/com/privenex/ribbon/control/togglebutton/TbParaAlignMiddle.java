/*
 * Ribbon toggle button that asks for middle vertical paragraph alignment when clicked. It shows
 * itself selected only when the reported state has alignment on and vertical-align equal to
 * middle. Its overridden hooks supply the command id, icon, small-icon panel style and label, and
 * return the button itself as its click listener.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbParaAlignMiddle extends RibbonToggleButton implements View.OnClickListener {

	public TbParaAlignMiddle() {
		super();
	}

	public TbParaAlignMiddle(RibbonControlStyle type) {
		super(type);
	}

	public static TbParaAlignMiddle createInstance(RibbonControlStyle type) {
		return new TbParaAlignMiddle(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.PARAGRAPH_VERTICAL_ALIGN;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_alignmiddle;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_paragraph_alignment_middle;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// Closes any open ribbon drop-down before sending the command; the null check covers
		// buttons shown with no drop-down listener set.
		if(mDropDownDismissListener != null) mDropDownDismissListener.onDismissRibbonDropDown();
		
		Bundle param = new Bundle();
		// The top button sends this same command with "top", so only this value separates the two.
		param.putString("vertical-align", "middle");
		mListener.onCommand(mCommand, param);
	}

	@Override
	protected void updateSelected(Bundle aValue) {
		// A null bundle leaves the current selection as it is.
		if(aValue ==  null) return;
		
		boolean bOn = aValue.getBoolean("on");
		// A missing "on" reads as false and a missing vertical-align compares unequal, so either
		// one clears the selection; "MIDDLE" in any case still matches.
		boolean bIsMiddle = "middle".equalsIgnoreCase(aValue.getString("vertical-align"));
		setRibbonControlSelected(bOn && bIsMiddle);
	}
}

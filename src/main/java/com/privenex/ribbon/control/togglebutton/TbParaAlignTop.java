/*
 * Ribbon toggle button that asks for top vertical paragraph alignment when clicked. It shares
 * PARAGRAPH_VERTICAL_ALIGN with the middle button, and the vertical-align value tells them apart.
 * It shows itself selected only when the reported state has alignment on and vertical-align equal
 * to top, and it returns itself as its own click listener.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbParaAlignTop extends RibbonToggleButton implements View.OnClickListener {

	public TbParaAlignTop() {
		super();
	}

	public TbParaAlignTop(RibbonControlStyle type) {
		super(type);
	}

	public static TbParaAlignTop createInstance(RibbonControlStyle type) {
		return new TbParaAlignTop(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.PARAGRAPH_VERTICAL_ALIGN;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_aligntop;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_paragraph_alignment_top;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// Closes any open ribbon drop-down before sending the command, if a listener was set.
		if(mDropDownDismissListener != null) mDropDownDismissListener.onDismissRibbonDropDown();
		
		Bundle param = new Bundle();
		param.putString("vertical-align", "top");
		mListener.onCommand(mCommand, param);
	}

	@Override
	protected void updateSelected(Bundle aValue) {
		// A null bundle leaves the current selection as it is.
		if(aValue ==  null) return;
		
		boolean bOn = aValue.getBoolean("on");
		// A missing key gives null, which "top".equalsIgnoreCase treats as unequal, so the button
		// is cleared rather than failing.
		boolean bIsTop = "top".equalsIgnoreCase(aValue.getString("vertical-align"));
		setRibbonControlSelected(bOn && bIsTop);
	}
}

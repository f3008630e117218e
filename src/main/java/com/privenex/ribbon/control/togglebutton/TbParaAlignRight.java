/*
 * Ribbon toggle button that asks for right horizontal paragraph alignment when clicked. It shows
 * itself selected only when the reported state has alignment on and horizontal-align equal to
 * right. Its overridden hooks supply the command id, icon, small-icon panel style and label, and
 * return the button itself as its click listener.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbParaAlignRight extends RibbonToggleButton implements View.OnClickListener {

	public TbParaAlignRight() {
		super();
	}

	public TbParaAlignRight(RibbonControlStyle type) {
		super(type);
	}

	public static TbParaAlignRight createInstance(RibbonControlStyle type) {
		return new TbParaAlignRight(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.PARAGRAPH_HORIZONTAL_ALIGN;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_alignright;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_paragraph_alignment_right;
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
		param.putString("horizontal-align", "right");
		mListener.onCommand(mCommand, param);
	}

	@Override
	protected void updateSelected(Bundle aValue) {
		// A null bundle leaves the current selection as it is.
		if(aValue ==  null) return;
		
		boolean bOn = aValue.getBoolean("on");
		// Example: on=true with "Right" selects the button, on=true with "left" clears it, and a
		// missing key or on=false also clears it.
		boolean bIsRight = "right".equalsIgnoreCase(aValue.getString("horizontal-align"));
		setRibbonControlSelected(bOn && bIsRight);
	}
}

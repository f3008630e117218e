/*
 * Ribbon toggle button that sets the pen type to none and carries the free-draw panning label with
 * the move icon. A click sends PEN_CHANGE and then the button's own command, both with type none,
 * and finally the free-draw panel command with an off parameter. A state bundle whose type is none
 * selects the button, and any other type clears it.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.office.evengine.EvCommandParams;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbPenNone extends RibbonToggleButton  implements View.OnClickListener {

	public TbPenNone() {
		super();
	}

	public TbPenNone(RibbonControlStyle type) {
		super(type);
	}

	public static TbPenNone createInstance(RibbonControlStyle type) {
		return new TbPenNone(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.PEN_TYPE;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_move;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.cm_action_bar_freedraw_panning;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	protected void updateSelected(Bundle aValue) {
		if(aValue == null) return;
		
		// A bundle without a type leaves the selection unchanged instead of clearing it.
		String strValue = aValue.getString("type");
		if(strValue != null){
			boolean bSelected = "none".equalsIgnoreCase(strValue);
			setRibbonControlSelected(bSelected);
		}
	}
	
	@Override
	protected void onDoneControlVisibilitySetting(View firstView,
			View secondView) {
		// The first view is shown, and the second is removed from layout with GONE.
		firstView.setVisibility(View.VISIBLE);
		secondView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Each command gets its own Bundle, and the order is PEN_CHANGE, then mCommand, then
		// FREEDRAW_PANEL.
		Bundle param = new Bundle();
		param.putString("type", "none");
		mListener.onCommand(CommandIds.PEN_CHANGE, param);
		
		Bundle param1 = new Bundle();
		param1.putString("type", "none");
		mListener.onCommand(mCommand, param1);
		
		// The free-draw panel command goes last, with the parameter built by
		// EvCommandParams.makeOffParam.
		mListener.onCommand(CommandIds.FREEDRAW_PANEL, EvCommandParams.makeOffParam());
	}
}

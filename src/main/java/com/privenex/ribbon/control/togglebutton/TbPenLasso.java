/*
 * Ribbon toggle button that switches the pen tool to lasso. A click sends two commands: PEN_CHANGE
 * first, then the button's own command, each carrying type lasso. A state bundle whose type is
 * lasso selects the button, and any other type clears it. It uses bar style inside a ribbon bar
 * and small-icon panel style elsewhere.
 */
package com.privenex.ribbon.control.togglebutton;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class TbPenLasso extends RibbonToggleButton  implements View.OnClickListener {

	public TbPenLasso() {
		super();
	}

	public TbPenLasso(RibbonControlStyle type) {
		super(type);
	}

	public static TbPenLasso createInstance(RibbonControlStyle type) {
		return new TbPenLasso(type);
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.PEN_TYPE;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_trap;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_pen_lasso;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	protected void updateSelected(Bundle aValue) {
		if(aValue == null) return;
		
		// A bundle without a type leaves the selection unchanged, while a bundle with a different
		// type clears it.
		String strValue = aValue.getString("type");
		if(strValue != null){
			boolean bSelected = "lasso".equalsIgnoreCase(strValue);
			setRibbonControlSelected(bSelected);
		}
	}
	
	@Override
	protected void onDoneControlVisibilitySetting(View firstView,
			View secondView) {
		// The first view is shown, and the second is removed from layout with GONE rather than
		// just hidden.
		firstView.setVisibility(View.VISIBLE);
		secondView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// PEN_CHANGE is sent before mCommand, and each call gets its own Bundle, so the two
		// commands never share one parameter object.
		Bundle param = new Bundle();
		param.putString("type", "lasso");
		mListener.onCommand(CommandIds.PEN_CHANGE, param);
		
		Bundle param1 = new Bundle();
		param1.putString("type", "lasso");
		mListener.onCommand(mCommand, param1);
	}
}

/*
 * Ribbon button that asks for the SUM function in a formula. It returns FORMULA_FUNCTION as its
 * command and registers itself as the click listener. On click it closes any open drop-down and
 * then sends a bundle whose "type" is "function-sum" through mListener. BtnFormulaMIN returns the
 * same command id, so the "type" string is what separates the two.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnFormulaSUM extends RibbonButton implements View.OnClickListener {
	
	public BtnFormulaSUM() {
		
	}
	
	public BtnFormulaSUM( RibbonControlStyle style ) {
		super( style );
	}
	
	public static BtnFormulaSUM createInstance( RibbonControlStyle style ) {
		return new BtnFormulaSUM( style );
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.FORMULA_FUNCTION;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	protected int initIconResource() {
		// In ribbon-bar mode, -1 is returned in place of a drawable id, so only the panel form
		// gets the fxsum icon.
		if ( mIsRibbonBar ) {
			return -1;
		} else {
			return R.drawable.p7_rb_btn_fxsum;
		}
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_formula_function_sum;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	public void onClick(View v) {
		
		// The dismiss listener is optional and is checked for null. mListener below is called
		// without a check, so a click needs it set.
		if ( mDropDownDismissListener != null )
			mDropDownDismissListener.onDismissRibbonDropDown();
		
		Bundle bundle = new Bundle();	
		bundle.putString( "type", "function-sum" );
		mListener.onCommand( mCommand, bundle );
	}
}

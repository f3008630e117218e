/*
 * Ribbon button that moves an object to the front. It returns OBJECT_ARRANGE, which
 * BtnObjectBringForward also returns, so the "type" value "first" sent on click is what tells the
 * two apart. On click it closes any open drop-down before sending the command. BtnImageBringFirst
 * reuses this class with IMAGE_ARRANGE as its command.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnObjectBringFirst extends RibbonButton implements View.OnClickListener {
	
	public BtnObjectBringFirst() {
		
	}

	public BtnObjectBringFirst( RibbonControlStyle style ) {
		super( style );
	}
	
	/**
	 * This static factory always returns a BtnObjectBringFirst, even when it is called through a
	 * subclass name such as BtnImageBringFirst.
	 */
	public static BtnObjectBringFirst createInstance( RibbonControlStyle style ) {
		return new BtnObjectBringFirst( style );
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.OBJECT_ARRANGE;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_movefront;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_object_arrange_bring_first;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}
	
	@Override
	public void onClick(View v) {
		
		// The dismiss listener is optional and is checked for null. mListener is used unchecked,
		// so it must be set before a click.
		if ( mDropDownDismissListener != null )
			mDropDownDismissListener.onDismissRibbonDropDown();
		
		Bundle bundle = new Bundle();	
		bundle.putString( "type", "first" );
		mListener.onCommand( mCommand, bundle );
	}
}

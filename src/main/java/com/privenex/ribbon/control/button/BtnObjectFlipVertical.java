/*
 * Ribbon button that flips an object vertically. It returns OBJECT_FLIP, which
 * BtnObjectFlipHorizontal also returns. On click it closes any open drop-down and sends "type"
 * "flip-vertical" through mListener, and that type is the only difference between the two buttons'
 * commands. No text resource is given, and the style is always the small-icon panel.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnObjectFlipVertical extends RibbonButton implements View.OnClickListener {
	
	public BtnObjectFlipVertical() {
		
	}
	
	public BtnObjectFlipVertical( RibbonControlStyle style ) {
		super( style );
	}
	
	public static BtnObjectFlipVertical createInstance( RibbonControlStyle style ) {
		return new BtnObjectFlipVertical( style );
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.OBJECT_FLIP;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_rotatedtopbottom;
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
		bundle.putString( "type", "flip-vertical" );
		mListener.onCommand( mCommand, bundle );
	}
}

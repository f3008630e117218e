/*
 * Ribbon button that moves to the next tracked change. It returns NEXT_TRACK_CHANGE and registers
 * itself as the click listener. On click it sends its command with "type" "next" through
 * mListener, without closing any drop-down or panel. The style is BAR in ribbon-bar mode and
 * small-icon panel otherwise.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnNextTrackChange extends RibbonButton implements View.OnClickListener {
	
	public BtnNextTrackChange() {
		
	}
	
	public BtnNextTrackChange( RibbonControlStyle style ) {
		super( style );
	}
	
	public static BtnNextTrackChange createInstance( RibbonControlStyle style ) {
		return new BtnNextTrackChange( style );
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.NEXT_TRACK_CHANGE;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_change_next;
	}
	
	@Override
	protected int initTextResource() {
		// -1 is returned in place of a string id, so this button has no text resource.
		return -1;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if ( mIsRibbonBar )
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL_SMALL_ICON;
	}

	@Override
	public void onClick(View v) {
		
		Bundle bundle = new Bundle();
		bundle.putString( "type", "next" );
		mListener.onCommand( mCommand, bundle );
	}
}

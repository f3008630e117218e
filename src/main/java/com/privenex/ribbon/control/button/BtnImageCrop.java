/*
 * Ribbon button that turns cropping on. It returns CROP as its command, registers itself as the
 * click listener, and picks BAR or PANEL style from mIsRibbonBar. On click it hides the ribbon
 * panel when that listener is set, then sends its command through mListener with "on" set to true.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/**
 * No constructors are declared, so only the implicit no-argument one exists and there is no
 * createInstance factory.
 */
public class BtnImageCrop extends RibbonButton implements View.OnClickListener {
	
	@Override
	protected String initCommand() {
		return CommandIds.CROP;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_crop;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.dm_crop;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if ( mIsRibbonBar )
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}
	
	@Override
	public void onClick(View v) {
		if ( mPanelStateChangeListener != null )
			mPanelStateChangeListener.hideRibbonPanel();
		
		Bundle bundle = new Bundle();
		bundle.putBoolean( "on", true );
		mListener.onCommand( mCommand, bundle );
	}

}

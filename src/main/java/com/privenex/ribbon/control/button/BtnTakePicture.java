/*
 * Ribbon button for taking a picture. It is flagged as a UI command and styled as a bar or panel
 * item by the inherited ribbon-bar flag. It registers no click listener of its own and passes
 * state updates straight to the base class.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/* showStyle			: PANEL, BAR
 */
public class BtnTakePicture extends RibbonButton {

	public BtnTakePicture() { }
	public BtnTakePicture(RibbonControlStyle style) { super(style); }
	public static BtnTakePicture createInstance(RibbonControlStyle style) { return new BtnTakePicture(style);}

	@Override
	protected String initCommand()
	{
		// The flag is set inside initCommand, so it is ready whenever the base class reads the
		// command id.
		mIsUiCommand = true;
		return CommandIds.TAKE_PICTURE;
	}
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_camera; }
	@Override
	protected int initTextResource(){return R.string.ribbon_take_picture;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}

	/**
	 * Both update overrides only call super, so state and selection behave exactly as in
	 * RibbonButton.
	 */
	@Override
	public void updateState()
	{
		super.updateState();
	}
	@Override
	protected void updateSelected(Bundle args)
	{
		super.updateSelected(args);
	}
}

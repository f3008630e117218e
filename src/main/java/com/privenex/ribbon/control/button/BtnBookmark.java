/*
 * Ribbon button bound to the bookmark command, in bar or panel style depending on mIsRibbonBar.
 * Its state and selection updates defer entirely to RibbonButton.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnBookmark extends RibbonButton
{
	public BtnBookmark()	{ super(); }
	public BtnBookmark(RibbonControlStyle nRibbonStyle)	{ super(nRibbonStyle); }
	
	public static BtnBookmark createInstance(RibbonControlStyle nRibbonStyle) { return new BtnBookmark(nRibbonStyle); }
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return (mIsRibbonBar == true) ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL; }
	@Override
	protected String initCommand()
	{ 
		// Returning the command also sets mIsUiCommand to true, so the flag is set whenever the
		// base class asks for the command.
		mIsUiCommand = true;
		return CommandIds.BOOKMARK;
	}
	@Override
	protected int initTextResource()	{ return R.string.ribbon_bookmark; }
	@Override
	protected int initIconResource()	{ return R.drawable.ribbon_big_ico_bookmark; }

	@Override
	public void updateState()
	{
		super.updateState();
	}
	
	@Override
	protected void updateSelected(Bundle properties)
	{
		super.updateSelected(properties);
	}
	
}

/*
 * Ribbon button that sends the view-zoom command with type "fit-whole-page", labelled as fit to
 * window. It is flagged as a UI command. The inherited ribbon-bar flag chooses a bar or panel
 * style.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/* showStyle			: PANEL, BAR
 */
public class BtnViewFitWindow extends RibbonButton implements View.OnClickListener{
	
	public BtnViewFitWindow() {}
	public BtnViewFitWindow(RibbonControlStyle style) { super(style); }
	public static BtnViewFitWindow createInstance(RibbonControlStyle style) { return new BtnViewFitWindow(style);}

	@Override
	protected String initCommand() 
	{
		// Among the buttons here that send VIEW_ZOOM, only this one sets the UI-command flag. The
		// flag is set as a side effect each time initCommand runs.
		mIsUiCommand = true;
		return CommandIds.VIEW_ZOOM;
	}
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_fittowindow; }
	@Override
	protected int initTextResource(){return R.string.ribbon_view_fit_window;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}
	@Override
	protected View.OnClickListener initOnClickListener() {return this;}

	@Override
	public void onClick(View v)
	{
		Bundle args = new Bundle();
		// This is the same type value the one-page button sends with the same command.
		args.putString("type","fit-whole-page");
		mListener.onCommand(mCommand, args);
	}
}

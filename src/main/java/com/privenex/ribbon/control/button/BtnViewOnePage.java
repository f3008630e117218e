/*
 * Ribbon button labelled as one-page view. It sends the view-zoom command with a "type" argument
 * of "fit-whole-page". The inherited ribbon-bar flag chooses between bar and panel styles.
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
public class BtnViewOnePage extends RibbonButton implements View.OnClickListener {
	
	public BtnViewOnePage() {}
	public BtnViewOnePage(RibbonControlStyle style) { super(style); }
	public static BtnViewOnePage createInstance(RibbonControlStyle style) { return new BtnViewOnePage(style);}

	@Override
	protected String initCommand() { return CommandIds.VIEW_ZOOM; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_onepage; }
	@Override
	protected int initTextResource(){return R.string.ribbon_view_one_page;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		// A true flag gives BAR; otherwise the button is a PANEL item.
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}
	@Override
	protected View.OnClickListener initOnClickListener() {return this;}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		// The type value matches the fit-window button's. Unlike that button, this one does not
		// set the UI-command flag.
		args.putString("type","fit-whole-page");
		mListener.onCommand(mCommand, args);
	}
}

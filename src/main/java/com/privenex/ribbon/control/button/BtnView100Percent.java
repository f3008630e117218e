/*
 * Ribbon button that sends the view-zoom command with type "fit-origin"; its label is the 100
 * percent scale. The inherited ribbon-bar flag chooses a bar or panel style. The click handler
 * builds a fresh Bundle on every press.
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
public class BtnView100Percent extends RibbonButton implements View.OnClickListener{
	
	public BtnView100Percent() {}
	public BtnView100Percent(RibbonControlStyle style) { super(style); }
	public static BtnView100Percent createInstance(RibbonControlStyle style) { return new BtnView100Percent(style);}

	@Override
	protected String initCommand() { return CommandIds.VIEW_ZOOM; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_page_100; }
	@Override
	protected int initTextResource(){return R.string.ribbon_scale_100;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		// true gives BAR, false gives PANEL.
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
		// The type string picks the zoom mode. This button sends "fit-origin", while the
		// fit-window and one-page buttons send "fit-whole-page".
		args.putString("type","fit-origin");
		mListener.onCommand(mCommand, args);
	}
}

/*
 * Ribbon button that clears the cell filter. Its enabled state follows the "on" property that the
 * listener reports for the clear command, and it uses bar or panel style depending on
 * mIsRibbonBar.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnCellFilterClear extends RibbonButton
{
	public BtnCellFilterClear() { super(); }
	public BtnCellFilterClear(RibbonControlStyle nRibbonStyle) { super(nRibbonStyle); }
	
	public static BtnCellFilterClear createInstance(RibbonControlStyle nRibbonStyle) { return new BtnCellFilterClear(nRibbonStyle); }

	@Override
	protected RibbonControlStyle initRibbonControlStyle() { return (mIsRibbonBar == true) ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL; }
	@Override
	protected String initCommand() { return CommandIds.CELL_FILTER_CLEAR; }
	@Override
	protected int initTextResource() { return R.string.ribbon_clear; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_filter_delete; }

	@Override
	public void updateState()
	{
		// getBoolean yields false when "on" is absent, which leaves the button disabled. Nothing
		// changes until the control view exists.
		Bundle bProperty = mListener.getProperties(mCommand);
		if (mRibbonControlView != null)
			mRibbonControlView.setEnabled(bProperty.getBoolean("on"));
	}
}

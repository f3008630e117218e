/*
 * Offers strike-out as a ribbon drop-down that holds single and double strike-out toggle buttons.
 * The buttons receive the ribbon listener when created and register this class as their dismiss
 * listener. They send their own commands, and this class only closes the panel when a button asks.
 * A click on the bar control while its view is selected sends {on: false} directly instead of
 * opening the panel.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.ribbon.control.togglebutton.TbFontStrikeOutDouble;
import com.privenex.ribbon.control.togglebutton.TbFontStrikeOutSingle;

public class DdFontStrikeOut extends RibbonDropDown implements DropDownDismissListener
{
	private RibbonToggleButton	mTbFontStrikeOutSingle	= null;
	private RibbonToggleButton	mTbFontStrikeOutDouble	= null;
	
	public static DdFontStrikeOut createInstance(RibbonControlStyle style)
	{
		return new DdFontStrikeOut(style);
	}
	
	public DdFontStrikeOut()
	{
		
	}
	
	public DdFontStrikeOut(RibbonControlStyle style)
	{
		super(style);
	}
	
	@Override
	protected String initCommand()
	{
		return CommandIds.FONT_STRIKE_OUT;
	}
	
	@Override
	protected int initDropDownWidth()
	{
		return 280;
	}
	
	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_strikethrough;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_font_strike_out_single;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		return RibbonControlStyle.BAR;
	}

	@Override
	protected void onRibbonControlClick(final View v)
	{
		// When the bar view is selected, the click turns strike-out off. Otherwise the panel opens
		// so a style can be picked.
		if (v.isSelected())
		{
			Bundle bundle = new Bundle();
			bundle.putBoolean("on", false);
			mListener.onCommand(mCommand, bundle);
		}
		else
			createDropDown(v);
	}

	@Override
	protected void doLayoutDropDown(final RibbonPanelBox box)
	{
		mTbFontStrikeOutSingle	= TbFontStrikeOutSingle.createInstance(RibbonControlStyle.PANEL);
		mTbFontStrikeOutSingle.setDropDownDismissListener(this);
		// Unlike the font-size presets, these buttons receive mListener, so their commands go
		// straight to it.
		mTbFontStrikeOutSingle.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		box.addRibbonControl(mTbFontStrikeOutSingle);
		
		mTbFontStrikeOutDouble	= TbFontStrikeOutDouble.createInstance(RibbonControlStyle.PANEL);
		mTbFontStrikeOutDouble.setDropDownDismissListener(this);
		mTbFontStrikeOutDouble.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), mListener);
		box.addRibbonControl(mTbFontStrikeOutDouble);
	}

	@Override
	public void onDismissRibbonDropDown()
	{
		// Called back by either toggle, and closes this panel by its tag.
		dismissDropDown(initDropDownTag());
	}
}

/*
 * Offers a drop-down of four paper sizes, Letter, A3, A4 and A5, shown as large icon-and-text
 * toggle buttons in one row. Opening it from either the ribbon bar or the panel calls
 * createDropDown. updateDropDownState reads the current "type" from mListener for the page-size
 * command and selects the matching button. A click closes the drop-down and sends the chosen
 * size's type string back under the same command. The lowercase strings "letter", "a3", "a4" and
 * "a5" are used both when reading state and when sending a choice.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdWordPageSize extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * There is one toggle per size. Each stays null until doLayoutDropDown runs, and both onClick
	 * and updateDropDownState dereference them.
	 */
	private RibbonToggleButton	mTbWordPageSizeLetter;
	private RibbonToggleButton	mTbWordPageSizeA3;
	private RibbonToggleButton	mTbWordPageSizeA4;
	private RibbonToggleButton	mTbWordPageSizeA5;
	
	public DdWordPageSize()
	{
		super();
	}

	public DdWordPageSize(RibbonControlStyle controlStyle)
	{
		super(controlStyle);
	}
	
	public static DdWordPageSize createInstance(RibbonControlStyle controlStyle)	{
		return new DdWordPageSize(controlStyle);
	}
	
	/**
	 * The ribbon-bar click and the panel click both open the same drop-down.
	 */
	@Override
	protected void onRibbonControlClick(View view)				{
		createDropDown(view);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle()		{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		return RibbonControlStyle.PANEL;
	}
	
	@Override
	protected int initTextResource()							{ return R.string.ribbon_size; }	
	@Override
	protected int initIconResource()							{ return R.drawable.ribbon_big_ico_pagescale; }
	@Override
	protected String initCommand()								{ return CommandIds.WORD_PAGE_SIZE; }
	
	@Override
	protected void onPanelControlClick(View view)				{
		createDropDown(view);
	}
	
	@Override
	protected int initDropDownWidth() 							{ return 360; }
	@Override
	protected void doLayoutDropDown(RibbonPanelBox dropDownBox)	{
		// All four toggles share one compound row and the same paper icon, so only their text
		// resources tell the sizes apart.
		RibbonCompoundControls compoundControl = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControl.createRibbonControl(mContext, (ViewGroup)dropDownBox.getBoxView(), null);
		
		mTbWordPageSizeLetter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_TEXT);
		mTbWordPageSizeLetter.setIconResource(R.drawable.p7_rb_ico_layoutpaper);
		mTbWordPageSizeLetter.setTextResource(R.string.ribbon_word_page_size_letter);
		mTbWordPageSizeLetter.setOnClickListener(this);
		mTbWordPageSizeLetter.createRibbonControl(mContext, (ViewGroup)compoundControl.getView(), null); 
		compoundControl.addRibbonControl(mTbWordPageSizeLetter);	
	
		mTbWordPageSizeA3 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_TEXT);
		mTbWordPageSizeA3.setIconResource(R.drawable.p7_rb_ico_layoutpaper);
		mTbWordPageSizeA3.setTextResource(R.string.ribbon_word_page_size_a3);
		mTbWordPageSizeA3.setOnClickListener(this);
		mTbWordPageSizeA3.createRibbonControl(mContext, (ViewGroup)compoundControl.getView(), null);
		compoundControl.addRibbonControl(mTbWordPageSizeA3);	
		
		mTbWordPageSizeA4 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_TEXT);
		mTbWordPageSizeA4.setIconResource(R.drawable.p7_rb_ico_layoutpaper);
		mTbWordPageSizeA4.setTextResource(R.string.ribbon_word_page_size_a4);
		mTbWordPageSizeA4.setOnClickListener(this);
		mTbWordPageSizeA4.createRibbonControl(mContext, (ViewGroup)compoundControl.getView(), null);
		compoundControl.addRibbonControl(mTbWordPageSizeA4);	
		
		mTbWordPageSizeA5 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_TEXT);
		mTbWordPageSizeA5.setTextResource(R.string.ribbon_word_page_size_a5);
		mTbWordPageSizeA5.setIconResource(R.drawable.p7_rb_ico_layoutpaper);
		mTbWordPageSizeA5.setOnClickListener(this);
		mTbWordPageSizeA5.createRibbonControl(mContext, (ViewGroup)compoundControl.getView(), null);
		compoundControl.addRibbonControl(mTbWordPageSizeA5);
		
		// The row is added to the box only after all four toggles are registered in it.
		dropDownBox.addRibbonControl(compoundControl);	 /* controls to dropDownBox */
	}
	
	@Override
	protected void updateDropDownState()	{
		// With no bundle, no current size is known and the selection is left unchanged.
		Bundle bundle = mListener.getProperties(mCommand);
		if(bundle == null)
			return;
		
		String size = bundle.getString("type");
		RibbonControl target = null;
		
		// For example, a bundle with type "a4" selects the A4 toggle, while an unlisted value such
		// as "legal" returns without selecting anything.
		switch (size) {
		case "a3":
			target = mTbWordPageSizeA3;
			break;
		case "a4":
			target = mTbWordPageSizeA4;
			break;
		case "a5":
			target = mTbWordPageSizeA5;
			break;
		case "letter":
			target = mTbWordPageSizeLetter;
			break;
		default:
			return;
		}
		target.getView().setSelected(true);		
	}
	
	@Override
	public void onClick(View v) {
		
		// The drop-down closes before the source is identified, so even an unmatched click closes
		// it.
		dismissDropDown(initDropDownTag());
		
		Bundle param = new Bundle();
		
		// Matching is by view identity against each toggle's view, and a click from any other view
		// returns without sending a command.
		if(mTbWordPageSizeLetter.getView() == v)
			param.putString("type", "letter");
		else if(mTbWordPageSizeA3.getView() == v)
			param.putString("type", "a3");
		else if(mTbWordPageSizeA4.getView() == v)
			param.putString("type", "a4");
		else if(mTbWordPageSizeA5.getView() == v)
			param.putString("type", "a5");
		else
			return;
		
		// Only the size command is sent; unlike a page-number placement, no follow-up command or
		// panel change comes after it.
		mListener.onCommand(mCommand, param);
	}	
}

/*
 * Provides a two-button drop-down for choosing portrait or landscape page orientation.
 * doLayoutDropDown places both large-icon toggle buttons in one compound row. updateDropDownState
 * reads the current "type" from mListener.getProperties for this control's command and marks the
 * matching button selected. onClick closes the drop-down and sends the chosen type back under the
 * same command. The values "portrait" and "landscape" are shared by the read path and the write
 * path.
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

public class DdWordPageOrientation extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * Both toggles stay null until doLayoutDropDown runs, and updateDropDownState and onClick both
	 * dereference them.
	 */
	private RibbonToggleButton	mTbWordPageOrientationPortrait;
	private RibbonToggleButton	mTbWordPageOrientationLandscape;

	public DdWordPageOrientation()
	{
		super();
	}

	public DdWordPageOrientation(RibbonControlStyle controlStyle)
	{
		super(controlStyle);
	}
	
	public static DdWordPageOrientation createInstance(RibbonControlStyle controlStyle)	{
		return new DdWordPageOrientation(controlStyle);
	}
	
	/**
	 * The style follows mIsRibbonBar: BAR when it is set, PANEL otherwise.
	 */
	@Override
	protected RibbonControlStyle initRibbonControlStyle()		{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		return RibbonControlStyle.PANEL;
	}
	
	@Override
	protected int initTextResource()							{ return R.string.ribbon_word_page_orientation; }	
	@Override
	protected int initIconResource()							{ return R.drawable.ribbon_big_ico_direction; }
	@Override
	protected String initCommand()								{ return CommandIds.WORD_PAGE_ORIENTATION; }
	
	/**
	 * The ribbon-bar click and the panel click open the same drop-down.
	 */
	@Override
	protected void onRibbonControlClick(View view)				{
		createDropDown(view);
	}	
	
	@Override
	protected void onPanelControlClick(View view)				{
		createDropDown(view);
	}	
	
	@Override
	protected int initDropDownWidth() 							{ return 192; }
	@Override
	protected void doLayoutDropDown(RibbonPanelBox dropDownBox)	{
		// Both toggles share one compound row inside the box, and they carry icons but no text
		// resources.
		RibbonCompoundControls compoundControl = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		compoundControl.createRibbonControl(mContext, (ViewGroup)dropDownBox.getBoxView(), null);
		
		mTbWordPageOrientationPortrait = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mTbWordPageOrientationPortrait.setOnClickListener(this);
		mTbWordPageOrientationPortrait.setIconResource(R.drawable.p7_rb_ico_layoutportrait);
		mTbWordPageOrientationPortrait.createRibbonControl(mContext, (ViewGroup)compoundControl.getView(), null);
		compoundControl.addRibbonControl(mTbWordPageOrientationPortrait);	
		
		mTbWordPageOrientationLandscape = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
		mTbWordPageOrientationLandscape.setOnClickListener(this);
		mTbWordPageOrientationLandscape.setIconResource(R.drawable.p7_rb_ico_layoutlandscape);
		mTbWordPageOrientationLandscape.createRibbonControl(mContext, (ViewGroup)compoundControl.getView(), null);
		compoundControl.addRibbonControl(mTbWordPageOrientationLandscape);

		dropDownBox.addRibbonControl(compoundControl);	 /* controls to dropDownBox */
		
	}
	
	@Override
	protected void updateDropDownState()	{
		// With no properties bundle, the buttons keep whatever selection state they already have.
		Bundle bundle = mListener.getProperties(mCommand);
		if(bundle == null)
			return;
		
		String orientation = bundle.getString("type");
		RibbonControl target = null;
		
		// Only "landscape" and "portrait" select a button; any other value returns without
		// changing the selection.
		switch (orientation) {
		case "landscape":
			target = mTbWordPageOrientationLandscape;
			break;
		case "portrait":
			target = mTbWordPageOrientationPortrait;
			break;
		default:
			return;
		}
		target.getView().setSelected(true);		
	}
	
	@Override
	public void onClick(View v) {
		// The drop-down closes before the source is identified, so an unmatched view still closes
		// it but sends nothing.
		dismissDropDown(initDropDownTag());
		Bundle param = new Bundle();
		String type = null;
		
		if(mTbWordPageOrientationPortrait.getView() == v)
			type = "portrait";
		else if(mTbWordPageOrientationLandscape.getView() == v)
			type = "landscape";
		else
			return;

		// For example, tapping the landscape toggle sends mCommand with type "landscape", and no
		// follow-up command is sent.
		param.putString("type", type);
		mListener.onCommand(mCommand, param);
	}
	
}

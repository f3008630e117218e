/*
 * Bar-style dropdown offering superscript and subscript toggle buttons. When its state updates, it
 * reads "script-style" from the listener's properties and marks the matching toggle selected. A
 * click closes the dropdown, then sends the command with "on" set to the inverse of the clicked
 * view's selected state and "script-style" naming the toggle. updateState and updateSelected only
 * delegate to the base class.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdSheetFontScript extends RibbonDropDown implements View.OnClickListener
{
	private RibbonToggleButton mTbSuperscript;
	private RibbonToggleButton mTbSubscript;

	public DdSheetFontScript()
	{
		super();
	}

	public DdSheetFontScript(RibbonControlStyle eWidgetStyle)
	{
		super(eWidgetStyle);
	}
	
	public static DdSheetFontScript createInstance(RibbonControlStyle eWidgetStyle) 
	{
		return new DdSheetFontScript(eWidgetStyle);
	}
	
	@Override
	protected int initDropDownWidth() 
	{
		return 280;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() 
	{
		return RibbonControlStyle.BAR; 
	}

	@Override
	protected int initTextResource() 
	{ 
		return R.string.ribbon_font_super_script; 
	}

	@Override
	protected int initIconResource() 
	{ 
		return R.drawable.ribbon_big_ico_superscript; 
	}

	@Override
	protected String initCommand() 
	{
		return CommandIds.SHEET_FONT_SCRIPT; 
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) 
	{
		mTbSuperscript = (RibbonToggleButton)RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbSuperscript.setTextResource(R.string.ribbon_font_super_script);
		mTbSuperscript.setIconResource(R.drawable.ribbon_big_ico_superscript);
		mTbSuperscript.setOnClickListener(this);
		mTbSuperscript.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbSuperscript);

		mTbSubscript = (RibbonToggleButton)RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbSubscript.setTextResource(R.string.ribbon_font_sub_script);
		mTbSubscript.setIconResource(R.drawable.ribbon_big_ico_subscript);
		mTbSubscript.setOnClickListener(this);
		mTbSubscript.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbSubscript);
	}
	
	@Override
	protected void onPanelControlClick(View v) 
	{
		createDropDown(v);
	}
	
	@Override
	protected void onRibbonControlClick(View v) 
	{
		createDropDown(v);
	}
	
	@Override
	protected void updateDropDownState()
	{
		// The base update runs first, and the script selection is then applied on top of it.
		super.updateDropDownState();
		
		Bundle argsProperties = mListener.getProperties(mCommand);
		if( argsProperties == null )
			return;
		
		RibbonControl control = null;
		// A missing key defaults to "none", which falls to the default branch and leaves both
		// toggles untouched.
		String script = argsProperties.getString("script-style", "none");
		switch(script)
		{
		case "super":
			control = mTbSuperscript;
			break;
		case "sub":
			control = mTbSubscript;
			break;
		default:
			return;
		}
		// Selection is only ever set to true here. Example: "sub" marks the subscript toggle
		// selected.
		control.getView().setSelected(true);
	}

	@Override
	public void onClick(View v) 
	{
		// The dropdown is dismissed before the view is checked, so an unmatched view still closes
		// it but sends no command.
		dismissDropDown(initDropDownTag());
		
		Bundle args = new Bundle();
		
		// The selected flag still holds the state from before the click, so "on" asks for the
		// opposite. A selected toggle sends false to turn the style off.
		args.putBoolean("on", !v.isSelected());
		
		if( mTbSuperscript.getView() == v )
		{
			args.putString("script-style", "super");
		}
		else if( mTbSubscript.getView() == v )
		{
			args.putString("script-style", "sub");	
		}
		else
		{
			return;
		}
		
		mListener.onCommand(mCommand, args);
	}

	@Override
	public void updateState()
	{
		super.updateState();
	}

	@Override
	protected void updateSelected(Bundle argsProperties)
	{
		super.updateSelected(argsProperties);
	}

	
}

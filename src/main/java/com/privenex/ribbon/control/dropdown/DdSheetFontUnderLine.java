/*
 * Bar-style underline dropdown with single and double underline toggles. When its state updates,
 * it reads "on" and "type" from the listener's properties and applies "on" to the matching
 * toggle's selected state. Clicking a toggle closes the dropdown and sends the command with "on"
 * inverted from that toggle's selected state, plus its type. A quick access toolbar click skips
 * the dropdown and sends the command directly.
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

public class DdSheetFontUnderLine extends RibbonDropDown implements View.OnClickListener
{
	private RibbonToggleButton mTbSingleLine;
	private RibbonToggleButton mTbDoubleLine;

	public DdSheetFontUnderLine()
	{
		super();
	}

	public DdSheetFontUnderLine(RibbonControlStyle eWidgetStyle)
	{
		super(eWidgetStyle);
	}
	
	public static DdSheetFontUnderLine createInstance(RibbonControlStyle eWidgetStyle) 
	{
		return new DdSheetFontUnderLine(eWidgetStyle);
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
		return R.string.ribbon_cell_underline; 
	}

	@Override
	protected int initIconResource() 
	{ 
		return R.drawable.ribbon_big_ico_underline; 
	}

	@Override
	protected String initCommand() 
	{
		return CommandIds.SHEET_FONT_UNDERLINE; 
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) 
	{
		mTbSingleLine = (RibbonToggleButton)RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbSingleLine.setTextResource(R.string.ribbon_font_underline);
		mTbSingleLine.setIconResource(R.drawable.ribbon_big_ico_underline);
		mTbSingleLine.setOnClickListener(this);
		mTbSingleLine.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbSingleLine);

		mTbDoubleLine = (RibbonToggleButton)RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
		mTbDoubleLine.setTextResource(R.string.ribbon_font_underline_double);
		mTbDoubleLine.setIconResource(R.drawable.ribbon_big_ico_underline_double);
		mTbDoubleLine.setOnClickListener(this);
		mTbDoubleLine.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mTbDoubleLine);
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
	
	/**
	 * Decides from the toolbar view's own selected state. Selected sends only on=false with no
	 * type; otherwise it sends on=true with type "single".
	 */
	@Override
	protected void onQATControlClick(View v) 
	{
		Bundle args = new Bundle();
		if( v.isSelected() )
		{		
			args.putBoolean("on", false);			
		}
		else
		{
			args.putBoolean("on", true);
			args.putString("type", "single");		// Default :  single 
		}
		
		mListener.onCommand(mCommand, args);		
	}
	
	@Override
	protected void updateDropDownState()
	{
		super.updateDropDownState();
		
		Bundle argsProperties = mListener.getProperties(mCommand);
		if( argsProperties == null )
			return;
		// The defaults are on=false and a type of a single space. That type matches neither case,
		// so nothing changes when the key is absent.
		boolean isUnderLine = argsProperties.getBoolean("on", false);
		String strStyle = argsProperties.getString("type", " ");
		
		RibbonControl control = null;		
		switch(strStyle)
		{
		case "single":
			control = mTbSingleLine;
			break;
		case "double":
			control = mTbDoubleLine;
			break;
		default: 
			return;
		}
		// Applies the on flag to the matching toggle only. Example: on=false with type "double"
		// deselects the double toggle and leaves the single one as it was.
		control.getView().setSelected(isUnderLine);
	}

	@Override
	public void onClick(View v) 
	{
		// The dropdown is dismissed first, so an unrecognized view still closes it but sends
		// nothing.
		dismissDropDown(initDropDownTag());
		
		Bundle args = new Bundle();
		args.putBoolean("on", !v.isSelected());		// Click 이벤트가 선행 되므로 현재 선택된 상태의 반대로 On/Off를 표시해 준다. 	
		
		String strType = null;
		
		if( mTbSingleLine.getView() == v )
		{
			strType = "single";
			
		}
		else if( mTbDoubleLine.getView() == v )
		{
			strType = "double";			
		}
		else
		{
			return;
		}
		
		// Here the type is always "single" or "double", because every other view returned above.
		args.putString("type", strType);
		mListener.onCommand(mCommand, args);
		
	}

	/**
	 * updateState and updateSelected only delegate to the base class.
	 */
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

/*
 * Provides a text-to-speech ribbon dropdown with two buttons. One reads everything and the other
 * reads from the current position. doLayoutDropDown builds both buttons into the panel box with
 * this class as their click listener. onClick closes the dropdown and sends the TTS command with a
 * "type" string that names the chosen mode.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdTTS extends RibbonDropDown implements View.OnClickListener
{
	private RibbonButton mBtnTTSReadAll;
	private RibbonButton mBtnTTSReadFromHere;
	
	// Constructor
	public DdTTS()
	{
		super();
	}
	public DdTTS(RibbonControlStyle ribbonControlStyle)
	{
		super(ribbonControlStyle);
	}
	
	public static DdTTS createInstance(RibbonControlStyle ribbonControlStyle)
	{
		return new DdTTS(ribbonControlStyle);
	}
	
	// Override Method.RibbonDropDown
	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_reading;
	}

	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_tts;
	}
	
	@Override
	protected String initCommand()
	{
		return CommandIds.TTS;
	}
	
	@Override
	protected int initDropDownWidth()
	{
		return 280;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() 
	{
		// The dropdown's own control uses BAR style when mIsRibbonBar is set and PANEL style
		// otherwise.
		if ( mIsRibbonBar )
			return RibbonControlStyle.BAR;
		else 
			return RibbonControlStyle.PANEL;
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox)
	{
		mBtnTTSReadAll = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnTTSReadAll.setTextResource(R.string.ribbon_tts_read_all);
		mBtnTTSReadAll.setOnClickListener(this);
		mBtnTTSReadAll.createRibbonControl(mContext, (ViewGroup)(ribbonPanelBox.getBoxView()), null);
		ribbonPanelBox.addRibbonControl(mBtnTTSReadAll);
		
		mBtnTTSReadFromHere = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnTTSReadFromHere.setTextResource(R.string.ribbon_tts_read_from_here);
		mBtnTTSReadFromHere.setOnClickListener(this);
		mBtnTTSReadFromHere.createRibbonControl(mContext, (ViewGroup)(ribbonPanelBox.getBoxView()), null);
		ribbonPanelBox.addRibbonControl(mBtnTTSReadFromHere);
	}
	
	@Override
	protected void onPanelControlClick(View v)
	{
		// Both click entry points open the same dropdown.
		createDropDown(v);
	}
	
	@Override
	protected void onRibbonControlClick(View v)
	{
		createDropDown(v);
	}
	
	@Override
	public void onClick(View view)
	{
		// The dropdown closes even when the view matches neither button, in which case no command
		// is sent.
		dismissDropDown(initDropDownTag());
		Bundle param = new Bundle();
		
		String type = null;
		if ( view == mBtnTTSReadAll.getView() )
			type = "read-all";
		else if ( view == mBtnTTSReadFromHere.getView() )
			type = "read-from-here";
		else
			return;

		// The Bundle holds only "type", set to either "read-all" or "read-from-here".
		param.putString("type", type);
		mListener.onCommand(mCommand, param);
	}
}

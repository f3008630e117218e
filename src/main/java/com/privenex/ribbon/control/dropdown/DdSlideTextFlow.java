/*
 * Builds a ribbon dropdown of six toggle buttons for choosing a text-flow direction, and reports
 * the user's pick as one command. doLayoutDropDown creates the buttons and puts them in the panel
 * box. updateDropDownState then reads a Bundle from the listener for the same command and uses it
 * to decide which buttons are enabled and which one is selected. onClick closes the dropdown, maps
 * the clicked view to a string key and sends it back through mListener.onCommand under "type". The
 * same six key strings appear in both directions, so the listener's keys must match the ones
 * written here.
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

import java.util.ArrayList;

public class DdSlideTextFlow extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * One toggle button per text-flow key. They are assigned only in doLayoutDropDown, but
	 * updateDropDownState and onClick dereference all six, so those two methods rely on the layout
	 * having run first.
	 */
	private RibbonToggleButton mTbWordTextFlowHorizontal;
	private RibbonToggleButton mTbWordTextFlowVertical;
	private RibbonToggleButton mTbWordTextFlowRotateAllText90;
	private RibbonToggleButton mTbWordTextFlowRotateAllText270;
	private RibbonToggleButton mTbWordTextFlowVerticalRTL;
	private RibbonToggleButton mTbWordTextFlowVerticalLTR;
	
	// Constructor
	
	public DdSlideTextFlow()
	{
		super();
	}

	public DdSlideTextFlow(RibbonControlStyle ribbonControlStyle)
	{
		super(ribbonControlStyle);
	}
	
	/**
	 * Static factory with the same effect as the style constructor.
	 */
	public static DdSlideTextFlow createInstance(RibbonControlStyle ribbonControlStyle)
	{
		return new DdSlideTextFlow(ribbonControlStyle);
	}
	
	// Override Method.RibbonDropDown
	@Override
	protected int initIconResource() 
	{
		return R.drawable.ribbon_big_ico_textdirection;
	}

	@Override
	protected int initTextResource() 
	{
		return R.string.ribbon_text_flow;
	}
	@Override
	protected String initCommand() 
	{
		return CommandIds.TEXT_FLOW;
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
		// otherwise, while the buttons inside always use PANEL.
		if ( mIsRibbonBar )
			return RibbonControlStyle.BAR;
		else 
			return RibbonControlStyle.PANEL;
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox)
	{
		// Horizontal
		mTbWordTextFlowHorizontal = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbWordTextFlowHorizontal.setIconResource( R.drawable.ribbon_big_ico_textdirectionhori);
		mTbWordTextFlowHorizontal.setTextResource( R.string.ribbon_horizontal  );
		mTbWordTextFlowHorizontal.setOnClickListener( this );
		// Each button is built inside the panel box's view and then registered with the box. The
		// same five steps repeat for the other buttons below, and the order of these blocks is the
		// order in which the buttons are added.
		mTbWordTextFlowHorizontal.createRibbonControl( mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);
		ribbonPanelBox.addRibbonControl( mTbWordTextFlowHorizontal );
		
		// Vertical
		mTbWordTextFlowVertical = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );		
		mTbWordTextFlowVertical.setIconResource( R.drawable.ribbon_big_ico_textdirectionvert  );
		mTbWordTextFlowVertical.setTextResource( R.string.ribbon_vertical  );
		mTbWordTextFlowVertical.setOnClickListener( this );
		mTbWordTextFlowVertical.createRibbonControl( mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);		
		ribbonPanelBox.addRibbonControl( mTbWordTextFlowVertical );
		
		// Rotate All Text 90
		mTbWordTextFlowRotateAllText90 = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );		
		mTbWordTextFlowRotateAllText90.setIconResource( R.drawable.ribbon_big_ico_textdirection90 );
		mTbWordTextFlowRotateAllText90.setTextResource( R.string.ribbon_word_text_flow_rotate_all_text_90);
		mTbWordTextFlowRotateAllText90.setOnClickListener( this );
		mTbWordTextFlowRotateAllText90.createRibbonControl( mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);	
		ribbonPanelBox.addRibbonControl( mTbWordTextFlowRotateAllText90 );
		
		// Rotate All Text 270
		mTbWordTextFlowRotateAllText270 = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );		
		mTbWordTextFlowRotateAllText270.setIconResource( R.drawable.ribbon_big_ico_textdirection270  );
		mTbWordTextFlowRotateAllText270.setTextResource( R.string.ribbon_word_text_flow_rotate_all_text_270  );
		mTbWordTextFlowRotateAllText270.setOnClickListener( this );
		mTbWordTextFlowRotateAllText270.createRibbonControl( mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);	
		ribbonPanelBox.addRibbonControl( mTbWordTextFlowRotateAllText270 );
		
		// Vertical RTL
		mTbWordTextFlowVerticalRTL = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );		
		mTbWordTextFlowVerticalRTL.setIconResource( R.drawable.ribbon_big_ico_textdirectionvert_rtl  );
		mTbWordTextFlowVerticalRTL.setTextResource( R.string.ribbon_word_text_flow_vertical_rtl  );
		mTbWordTextFlowVerticalRTL.setOnClickListener( this );
		mTbWordTextFlowVerticalRTL.createRibbonControl( mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);	
		ribbonPanelBox.addRibbonControl( mTbWordTextFlowVerticalRTL );
		
		// Vertical LTR
		mTbWordTextFlowVerticalLTR = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );		
		mTbWordTextFlowVerticalLTR.setIconResource( R.drawable.ribbon_big_ico_textdirectionvert_ltr  );
		mTbWordTextFlowVerticalLTR.setTextResource( R.string.ribbon_word_text_flow_vertical_ltr  );
		mTbWordTextFlowVerticalLTR.setOnClickListener( this );
		mTbWordTextFlowVerticalLTR.createRibbonControl( mContext, (ViewGroup)ribbonPanelBox.getBoxView(), null);	
		ribbonPanelBox.addRibbonControl( mTbWordTextFlowVerticalLTR );
	}
	
	@Override
	protected void onPanelControlClick(View v)
	{
		// Both click entry points open the same dropdown from the clicked view.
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
		// When the listener returns no properties, the method returns early and leaves every
		// button's enabled and selected state unchanged.
		Bundle properties = mListener.getProperties( mCommand );
		if ( properties == null )
			return;
		
		// disable all, then enable only the reported ones
		mTbWordTextFlowHorizontal.getView().setEnabled( false );
		mTbWordTextFlowVertical.getView().setEnabled( false );
		mTbWordTextFlowRotateAllText90.getView().setEnabled( false );
		mTbWordTextFlowRotateAllText270.getView().setEnabled( false );
		mTbWordTextFlowVerticalRTL.getView().setEnabled( false );
		mTbWordTextFlowVerticalLTR.getView().setEnabled( false );


		// Each string is matched against the six keys. An unknown string leaves
		// enableRibbonControl null and is skipped. For example, ["horizontal", "vertical"] enables
		// those two buttons, and the other four stay disabled.
		ArrayList<String> enabledProperties = properties.getStringArrayList( "enabled" );
		for ( String propertie : enabledProperties )
		{
			RibbonControl enableRibbonControl = null;
			switch( propertie )
			{
				case "horizontal": 				enableRibbonControl = mTbWordTextFlowHorizontal;			break;
				case "vertical": 						enableRibbonControl = mTbWordTextFlowVertical;					break;
				case "rotate-all-text-90":				enableRibbonControl = mTbWordTextFlowRotateAllText90;			break;
				case "rotate-all-text-270":				enableRibbonControl = mTbWordTextFlowRotateAllText270;			break;
				case "vertical_rtl":			enableRibbonControl = mTbWordTextFlowVerticalRTL;		break;
				case "vertical_ltr":			enableRibbonControl = mTbWordTextFlowVerticalLTR;		break;
			}
			if ( enableRibbonControl != null )
				enableRibbonControl.getView().setEnabled( true );
		}
		
		RibbonControl selectRibbonControl = null;
		// "type" names the current flow, and only the matching button is marked selected. An
		// unrecognised value selects nothing.
		String checkPropertie = properties.getString( "type" );

		switch( checkPropertie )
		{
			case "horizontal": 				selectRibbonControl = mTbWordTextFlowHorizontal;			break;
			case "vertical": 						selectRibbonControl = mTbWordTextFlowVertical;					break;
			case "rotate-all-text-90":				selectRibbonControl = mTbWordTextFlowRotateAllText90;			break;
			case "rotate-all-text-270":				selectRibbonControl = mTbWordTextFlowRotateAllText270;			break;
			case "vertical_rtl":			selectRibbonControl = mTbWordTextFlowVerticalRTL;	break;
			case "vertical_ltr":			selectRibbonControl = mTbWordTextFlowVerticalLTR;	break;
		}
		if ( selectRibbonControl != null )
			selectRibbonControl.getView().setSelected( true );
	}

	@Override
	public void onClick(View view)
	{
		// The dropdown closes before the view is identified, so a click on an unmatched view still
		// closes it and then returns without sending a command.
		dismissDropDown( initDropDownTag() );
		Bundle param = new Bundle();
		
		String type = null;
		// These keys must stay identical to the case labels in updateDropDownState so that the
		// state read back matches what is sent.
		if ( view == mTbWordTextFlowHorizontal.getView() )					type = "horizontal";
		else if ( view == mTbWordTextFlowVertical.getView() )						type = "vertical";
		else if ( view == mTbWordTextFlowRotateAllText90.getView() )			type = "rotate-all-text-90";
		else if ( view == mTbWordTextFlowRotateAllText270.getView() )		type = "rotate-all-text-270";
		else if ( view == mTbWordTextFlowVerticalRTL.getView() )	type = "vertical_rtl";
		else if ( view == mTbWordTextFlowVerticalLTR.getView() )	type = "vertical_ltr";
		else return;
		
		param.putString("type", type);
		
		// Sends the command id with a Bundle that holds a single "type" string. For example,
		// tapping the vertical button sends "vertical".
		mListener.onCommand( mCommand, param );		
	}

	
}

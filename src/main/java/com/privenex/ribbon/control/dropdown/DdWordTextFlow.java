/*
 * A ribbon drop-down for choosing text flow direction, offering five toggle buttons: horizontal,
 * vertical, all text rotated 90, all text rotated 270, and full word rotated 270. Both click
 * handlers call createDropDown, and doLayoutDropDown builds the five panel-style toggles with this
 * class as their click listener. updateDropDownState takes a properties bundle for the command
 * from the listener. It disables every toggle, re-enables those listed under "enabled", and
 * selects the one named by "type". A click on a toggle closes the drop-down and sends the command
 * with a bundle whose "type" is that toggle's key, the same strings the state bundle uses.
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
import java.util.Iterator;

public class DdWordTextFlow extends RibbonDropDown
						 implements View.OnClickListener {

	/**
	 * These fields hold the toggles built in doLayoutDropDown, so that updateDropDownState and
	 * onClick can map each key string to a button view and back. They stay null until layout has
	 * run.
	 */
	private RibbonToggleButton	mTbWordTextFlowHorizontal;
	private RibbonToggleButton	mTbWordTextFlowVertical;
	private RibbonToggleButton	mTbWordTextFlowRotateAllText90;
	private RibbonToggleButton	mTbWordTextFlowRotateAllText270;
	private RibbonToggleButton	mTbWordTextFlowRotateFullWord270;
	
	public DdWordTextFlow () {
		
	}
	
	public DdWordTextFlow(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdWordTextFlow createInstance(RibbonControlStyle style) {
		return new DdWordTextFlow(style);
	}
	
	@Override
	protected void doLayoutDropDown ( RibbonPanelBox box ) {
	
		// hori
		mTbWordTextFlowHorizontal = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbWordTextFlowHorizontal.setIconResource(R.drawable.ribbon_big_ico_textdirectionhori);
		mTbWordTextFlowHorizontal.setTextResource(R.string.ribbon_horizontal);
		mTbWordTextFlowHorizontal.setOnClickListener(this);
		// Each toggle's view is created with the box view as its parent before the control is
		// registered with the box on the next line.
		mTbWordTextFlowHorizontal.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl( mTbWordTextFlowHorizontal );

		// vert
		mTbWordTextFlowVertical = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbWordTextFlowVertical.setIconResource(R.drawable.ribbon_big_ico_textdirectionvert);
		mTbWordTextFlowVertical.setTextResource(R.string.ribbon_vertical);
		mTbWordTextFlowVertical.setOnClickListener(this);
		mTbWordTextFlowVertical.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl( mTbWordTextFlowVertical );

		// rotate-all-text-90
		mTbWordTextFlowRotateAllText90 = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbWordTextFlowRotateAllText90.setIconResource(R.drawable.ribbon_big_ico_textdirection90);
		mTbWordTextFlowRotateAllText90.setTextResource(R.string.ribbon_word_text_flow_rotate_all_text_90);
		mTbWordTextFlowRotateAllText90.setOnClickListener(this);
		mTbWordTextFlowRotateAllText90.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl( mTbWordTextFlowRotateAllText90 );

		// rotate-all-text-270
		mTbWordTextFlowRotateAllText270 = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbWordTextFlowRotateAllText270.setIconResource(R.drawable.ribbon_big_ico_textdirection270);
		mTbWordTextFlowRotateAllText270.setTextResource(R.string.ribbon_word_text_flow_rotate_all_text_270);
		mTbWordTextFlowRotateAllText270.setOnClickListener(this);
		mTbWordTextFlowRotateAllText270.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl( mTbWordTextFlowRotateAllText270 );

		// rotate-full-word-270
		mTbWordTextFlowRotateFullWord270 = RibbonToggleButton.createInstance( RibbonControlStyle.PANEL );
		mTbWordTextFlowRotateFullWord270.setIconResource(R.drawable.ribbon_big_ico_textdirectionword270);
		mTbWordTextFlowRotateFullWord270.setTextResource(R.string.ribbon_word_text_flow_rotate_full_word_270);
		mTbWordTextFlowRotateFullWord270.setOnClickListener(this);
		mTbWordTextFlowRotateFullWord270.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
		box.addRibbonControl( mTbWordTextFlowRotateFullWord270 );
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		
		// Style follows mIsRibbonBar: the bar style when true and the panel style otherwise.
		return (mIsRibbonBar == true) ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		
		return R.drawable.ribbon_big_ico_textdirection;
	}

	@Override
	protected int initTextResource() {

		return R.string.ribbon_text_flow;
	}

	@Override
	protected int initDropDownWidth() {

		return 280;
	}

	@Override
	protected String initCommand() {
		// The command id is used both to request properties in updateDropDownState and to send the
		// chosen type in onClick.
		return CommandIds.WORD_TEXT_FLOW;
	}

	@Override
	protected void onPanelControlClick(View view) {

		createDropDown(view);
	}

	@Override
	protected void onRibbonControlClick(View view) {

		createDropDown(view);
	}

	@Override
	protected void updateDropDownState() {
		// With no properties the method returns early and leaves the enabled and selected flags as
		// they were.
		Bundle prop = mListener.getProperties(mCommand);
		if(prop == null) {
			return;
		}
		
		View vi;
		// Every toggle is disabled first so that only the keys named in the "enabled" list end up
		// usable.
		mTbWordTextFlowHorizontal.getView().setEnabled(false);
		mTbWordTextFlowVertical.getView().setEnabled(false);
		mTbWordTextFlowRotateAllText90.getView().setEnabled(false);
		mTbWordTextFlowRotateAllText270.getView().setEnabled(false);
		mTbWordTextFlowRotateFullWord270.getView().setEnabled(false);
		
		ArrayList<String> listEnable;
		// The bundle is expected to carry an "enabled" list and a "type" string. Keys that match
		// no case leave vi null and are skipped. For example, an enabled list of ["horizontal",
		// "vertical"] with type "vertical" leaves those two toggles enabled and marks the vertical
		// one selected.
		listEnable = prop.getStringArrayList("enabled");
		Iterator<String> iter = listEnable.iterator();
		while(iter.hasNext()) {
			String str = iter.next();
			vi = null;
			switch(str)
			{
			case "horizontal" :
				vi = mTbWordTextFlowHorizontal.getView();
				break;
			case "vertical" :
				vi = mTbWordTextFlowVertical.getView();
				break;
			case "rotate-all-text-90" :
				vi = mTbWordTextFlowRotateAllText90.getView();
				break;
			case "rotate-all-text-270" :
				vi = mTbWordTextFlowRotateAllText270.getView();
				break;
			case "rotate-full-word-270" :
				vi = mTbWordTextFlowRotateFullWord270.getView();
				break;
			}
			
			if(vi != null ) {
				vi.setEnabled(true);
			}
		}
		
		// The current flow type picks the one toggle to show as selected, using the same five key
		// strings as the enabled list.
		String type = prop.getString("type");
		vi = null;
		switch(type)
		{
		case "horizontal" :
			vi = mTbWordTextFlowHorizontal.getView();
			break;
		case "vertical" :
			vi = mTbWordTextFlowVertical.getView();
			break;
		case "rotate-all-text-90" :
			vi = mTbWordTextFlowRotateAllText90.getView();
			break;
		case "rotate-all-text-270" :
			vi = mTbWordTextFlowRotateAllText270.getView();
			break;
		case "rotate-full-word-270" :
			vi = mTbWordTextFlowRotateFullWord270.getView();
			break;
		}
		
		if(vi != null) {
			vi.setSelected(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// The drop-down is dismissed before any command is sent, including when the click matches
		// none of the toggles.
		dismissDropDown(initDropDownTag());
		
		Bundle bundle = new Bundle();
		// The clicked view is matched by reference identity against each toggle's view to pick the
		// key string to send.
		if(v == mTbWordTextFlowHorizontal.getView()){
		
			bundle.putString("type", "horizontal");
			
		}else if(v == mTbWordTextFlowVertical.getView()){
			
			bundle.putString("type", "vertical");
			
		}else if(v == mTbWordTextFlowRotateAllText90.getView()){
			
			bundle.putString("type", "rotate-all-text-90");
			
		}else if(v == mTbWordTextFlowRotateAllText270.getView()){
			
			bundle.putString("type", "rotate-all-text-270");
						
		}else if(v == mTbWordTextFlowRotateFullWord270.getView()){
			
			bundle.putString("type", "rotate-full-word-270");
			
		}else {
			
			// A view that is not one of the five toggles sends no command.
			return;
		}
		
		// The listener gets the command id with a bundle holding only the "type" key, for example
		// "rotate-all-text-90".
		mListener.onCommand(mCommand, bundle );
	}
}

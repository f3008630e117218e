/*
 * Builds a ribbon drop-down with two buttons for accepting tracked changes, and turns a button
 * press into a command sent through mListener. doLayoutDropDown creates both buttons, with this
 * object as their click listener, and adds them to the panel box. updateDropDownState enables or
 * dims the current-and-next button according to mListener.getEnabled. onClick closes the
 * drop-down, finds which button was pressed by comparing views, and sends a command with a "type"
 * argument. Clicking the ribbon or panel control only opens the drop-down.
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

public class DdAcceptTrackChange extends RibbonDropDown implements View.OnClickListener
{
	/**
	 * Created in doLayoutDropDown; updateDropDownState and onClick dereference it, so both rely on
	 * the layout having run first.
	 */
	private RibbonButton mBtnAcceptTrackChangeCurrentNext;
	private RibbonButton mBtnAcceptTrackChangeAll;

	public static DdAcceptTrackChange createInstance(RibbonControlStyle style){
		return new DdAcceptTrackChange(style);
	}

	public DdAcceptTrackChange(){}


	public DdAcceptTrackChange(RibbonControlStyle style)
	{
		super(style);
	}


	@Override
	protected String initCommand()
	{
		return CommandIds.ACCEPT_TRACK_CHANGE;
	}


	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}


	@Override
	protected int initIconResource()
	{
		return R.drawable.ribbon_big_ico_apply;
	}


	@Override
	protected int initTextResource()
	{
		return R.string.ribbon_accept_track_change;
	}


	@Override
	protected int initDropDownWidth()
	{
		return 300;
	}


	@Override
	protected void doLayoutDropDown(RibbonPanelBox box)
	{
	    mBtnAcceptTrackChangeCurrentNext = RibbonButton.createInstance(RibbonControlStyle.PANEL);
	    mBtnAcceptTrackChangeCurrentNext.setTextResource(R.string.ribbon_accept_track_change_current_next);
	    mBtnAcceptTrackChangeCurrentNext.setIconResource(R.drawable.ribbon_big_ico_apply);
	    mBtnAcceptTrackChangeCurrentNext.setOnClickListener(this);
	    // The control's view is created inside the box's view before the control is registered
	    // with the box; the second button follows the same order.
	    mBtnAcceptTrackChangeCurrentNext.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
	    box.addRibbonControl(mBtnAcceptTrackChangeCurrentNext);

	    mBtnAcceptTrackChangeAll = RibbonButton.createInstance(RibbonControlStyle.PANEL);
	    mBtnAcceptTrackChangeAll.setTextResource(R.string.ribbon_accept_track_change_all);
	    mBtnAcceptTrackChangeAll.setIconResource(R.drawable.ribbon_big_ico_apply_all);
	    mBtnAcceptTrackChangeAll.setOnClickListener(this);
	    mBtnAcceptTrackChangeAll.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
	    box.addRibbonControl(mBtnAcceptTrackChangeAll);
	}


	@Override
	protected void updateDropDownState()
	{
		// The enabled state comes from mListener for the current-and-next command id. A disabled
		// button is also drawn at 30% opacity so it reads as greyed out. The accept-all button is
		// not changed here.
		if ( mListener.getEnabled( CommandIds.ACCEPT_TRACK_CHANGE_CURRENT_NEXT ))
		{
			mBtnAcceptTrackChangeCurrentNext.getView().setEnabled(true);
			mBtnAcceptTrackChangeCurrentNext.getView().setAlpha(1.0f);
	    }else {
	    	mBtnAcceptTrackChangeCurrentNext.getView().setEnabled(false);
	    	mBtnAcceptTrackChangeCurrentNext.getView().setAlpha(0.3f);
		}
	}

	@Override
	public void onClick(View v) {
		// The drop-down is dismissed on every click, even one from a view that matches neither
		// button.
		dismissDropDown(initDropDownTag());

		Bundle args = new Bundle();
		String command ="";
		// Views are matched by identity against each button's view, and any other view returns
		// without sending a command. Current-and-next sends its own command id, while accept-all
		// sends this control's mCommand; each carries a "type" string.
		if ( v == mBtnAcceptTrackChangeCurrentNext.getView() )
		{
			args.putString("type", "accept-current-next");
			command = CommandIds.ACCEPT_TRACK_CHANGE_CURRENT_NEXT;
		} else if ( v == mBtnAcceptTrackChangeAll.getView() )
		{
			args.putString("type", "accept-all");
			command = mCommand;
		}else {
			return;
		}

		mListener.onCommand( command , args );
	}

	@Override
	protected void onRibbonControlClick(View v)
	{
		// Both entry points only open the drop-down; commands are sent from onClick.
		createDropDown(v);
	}


	@Override
	protected void onPanelControlClick(View v)
	{
		createDropDown(v);
	}
}

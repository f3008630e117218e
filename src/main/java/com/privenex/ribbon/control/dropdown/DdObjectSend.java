/*
 * Ribbon drop-down for the arrange command, with two panel buttons: send backward and send to
 * last. doLayoutDropDown creates both buttons in the drop-down box with mListener and registers
 * this drop-down as their dismiss listener, so either button can close the drop-down through
 * onDismissRibbonDropDown. Opening from the ribbon bar and opening from a panel both go through
 * createDropDown.
 */
package com.privenex.ribbon.control.dropdown;

import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.ribbon.control.button.BtnObjectSendBackward;
import com.privenex.ribbon.control.button.BtnObjectSendLast;

public class DdObjectSend extends RibbonDropDown implements DropDownDismissListener {
	private RibbonButton mBtnObjectSendBackward;
	private RibbonButton mBtnObjectSendLast;
	
	public DdObjectSend() {
	}

	public DdObjectSend(RibbonControlStyle style) {
		super(style);
	}

	public static DdObjectSend createInstance(RibbonControlStyle style) {
		return new DdObjectSend(style);
	}	

	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		// The buttons are created in this order, send backward first and then send last, each
		// added to the box right after creation.
		mBtnObjectSendBackward = BtnObjectSendBackward.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectSendBackward.setDropDownDismissListener(this);
		mBtnObjectSendBackward.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), mListener);
		box.addRibbonControl(mBtnObjectSendBackward);
		
		mBtnObjectSendLast     = BtnObjectSendLast.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectSendLast.setDropDownDismissListener(this);
		mBtnObjectSendLast.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), mListener);
		box.addRibbonControl(mBtnObjectSendLast);
	}

	@Override
	protected String initCommand() {
		return CommandIds.OBJECT_ARRANGE;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_movebackward;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// mIsRibbonBar picks the BAR style on the ribbon bar and PANEL otherwise, the same choice
		// made by the group and wrap-text drop-downs.
		if(mIsRibbonBar) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_object_arrange;
	}

	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);
	}

	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}
	@Override
	public void onDismissRibbonDropDown() {
		dismissDropDown(initDropDownTag());		
	}
}

/*
 * Lays out a dropdown of four arrange buttons (BtnObjectBringForward, BtnObjectBringFirst,
 * BtnObjectSendBackward, BtnObjectSendLast) stacked on the main panel. Each button is created with
 * mListener and has this dropdown set as its dismiss listener, so it can close the dropdown
 * through onDismissRibbonDropDown. Of the click hooks, only the quick-access one is overridden
 * here.
 */
package com.privenex.ribbon.control.dropdown;

import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.ribbon.control.button.BtnObjectBringFirst;
import com.privenex.ribbon.control.button.BtnObjectBringForward;
import com.privenex.ribbon.control.button.BtnObjectSendBackward;
import com.privenex.ribbon.control.button.BtnObjectSendLast;

public class DdObjectArrange extends RibbonDropDown implements DropDownDismissListener {
	
	public DdObjectArrange() {
	}
	
	public DdObjectArrange(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdObjectArrange createInstance(RibbonControlStyle style) {
		return new DdObjectArrange(style);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelMain) {
		// These buttons get mListener at creation, and this class sets no click listener on them,
		// so this dropdown has no onClick of its own.
		BtnObjectBringForward mBBtnObjectBringForward = BtnObjectBringForward.createInstance(RibbonControlStyle.PANEL);
		mBBtnObjectBringForward.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), mListener);
		// Registering this dropdown lets the button close it by calling onDismissRibbonDropDown.
		mBBtnObjectBringForward.setDropDownDismissListener(this);
		panelMain.addRibbonControl(mBBtnObjectBringForward);
		
		BtnObjectBringFirst mBtnObjectBringFirst = BtnObjectBringFirst.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectBringFirst.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), mListener);
		mBtnObjectBringFirst.setDropDownDismissListener(this);
		panelMain.addRibbonControl(mBtnObjectBringFirst);
		
		BtnObjectSendBackward mBtnObjectSendBackward = BtnObjectSendBackward.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectSendBackward.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), mListener);
		mBtnObjectSendBackward.setDropDownDismissListener(this);
		panelMain.addRibbonControl(mBtnObjectSendBackward);
		
		BtnObjectSendLast mBtnObjectSendLast = BtnObjectSendLast.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectSendLast.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), mListener);
		mBtnObjectSendLast.setDropDownDismissListener(this);
		panelMain.addRibbonControl(mBtnObjectSendLast);
	}
	
	@Override
	protected String initCommand() {
		// Uses the same OBJECT_ARRANGE command as DdObjectBring.
		return CommandIds.OBJECT_ARRANGE;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_moveback;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_object_arrange;
	}
	
	@Override
	public void onDismissRibbonDropDown() {
		// Closes the dropdown identified by its own tag.
		dismissDropDown(initDropDownTag());
	}
	
	@Override	
	protected void onQATControlClick(View view) {
		// Only the quick-access hook opens the dropdown here; the panel and ribbon hooks keep the
		// base class behaviour.
		createDropDown(view);
	}	
	
}

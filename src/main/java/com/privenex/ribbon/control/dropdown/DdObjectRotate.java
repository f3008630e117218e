/*
 * Ribbon drop-down holding four small icon buttons (rotate right, rotate left, flip vertical and
 * flip horizontal) inside one compound panel. doLayoutDropDown first reads the command's
 * properties from mListener, then creates the panel and adds each button to it before the panel
 * goes into the box. Each button gets this drop-down as its dismiss listener, so a button can call
 * onDismissRibbonDropDown to close the drop-down by its tag. The two flip buttons are disabled for
 * one document extension type.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.ribbon.control.button.BtnObjectFlipHorizontal;
import com.privenex.ribbon.control.button.BtnObjectFlipVertical;
import com.privenex.ribbon.control.button.BtnObjectRotateLeft;
import com.privenex.ribbon.control.button.BtnObjectRotateRight;
import com.privenex.util.CMLog;

public class DdObjectRotate extends RibbonDropDown implements DropDownDismissListener {
	
	public DdObjectRotate() {
	}

	public DdObjectRotate(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdObjectRotate createInstance(RibbonControlStyle style) {
		return new DdObjectRotate(style);
	}	

	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		
		// document type을 체크한다.
		Bundle properties = mListener.getProperties(mCommand);
		// Without properties nothing is built: the method logs an error and returns before the
		// panel is created, leaving the box empty.
		if(properties == null) {
			CMLog.e(getClass().toString(), "[doLayoutDropDown] properties == null");
			return;
		}
		
		// Panel 을 생성한다.
		RibbonCompoundControls panel = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
		// The panel itself gets a null listener, while the buttons below receive mListener and are
		// attached to the panel's view rather than the box.
		panel.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);

		// Dropdown을 생성한다.
		BtnObjectRotateRight btnRotateRight = BtnObjectRotateRight.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		btnRotateRight.setDropDownDismissListener(this);
		btnRotateRight.createRibbonControl(mContext, (ViewGroup)panel.getView(), mListener);
		panel.addRibbonControl(btnRotateRight);
			
		BtnObjectRotateLeft btnRotateLeft = BtnObjectRotateLeft.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		btnRotateLeft.setDropDownDismissListener(this);
		btnRotateLeft.createRibbonControl(mContext, (ViewGroup)panel.getView(), mListener);
		panel.addRibbonControl(btnRotateLeft);
			
		BtnObjectFlipVertical btnFlipVertical = BtnObjectFlipVertical.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		btnFlipVertical.setDropDownDismissListener(this);
		btnFlipVertical.createRibbonControl(mContext, (ViewGroup)panel.getView(), mListener);
		panel.addRibbonControl(btnFlipVertical);
		
		BtnObjectFlipHorizontal btnFlipHorizontal = BtnObjectFlipHorizontal.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
		btnFlipHorizontal.setDropDownDismissListener(this);
		btnFlipHorizontal.createRibbonControl(mContext, (ViewGroup)panel.getView(), mListener);
		panel.addRibbonControl(btnFlipHorizontal);
		
		// getInt returns 0 when the key is absent, so only an explicit value of 29 disables the
		// two flip buttons; both rotate buttons stay enabled for every type.
		if(properties.getInt("doc-ext-type") == 29) {
			btnFlipVertical.getView().setEnabled(false);
			btnFlipHorizontal.getView().setEnabled(false);
		}
		
		// The panel joins the box only after all four buttons are in it and the flip states are
		// set.
		box.addRibbonControl(panel);
	}

	@Override
	protected String initCommand() {
		return CommandIds.OBJECT_ROTATE;
	}

	@Override
	protected int initDropDownWidth() {
		return 248;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_roatateright90;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.BAR;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_object_rotate;
	}

	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);
	}
	
	/**
	 * Called back by the four buttons that were given this listener in doLayoutDropDown.
	 */
	@Override
	public void onDismissRibbonDropDown() {
		dismissDropDown(initDropDownTag());
	}

}

/*
 * A two-button form of the arrange dropdown that offers only BtnObjectBringForward and
 * BtnObjectBringFirst. Both buttons get this dropdown as dismiss listener and mListener at
 * creation, and onDismissRibbonDropDown closes the dropdown by its tag. The panel, quick-access
 * and ribbon click hooks each open the dropdown at the tapped view.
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
import com.privenex.ribbon.control.button.BtnObjectBringFirst;
import com.privenex.ribbon.control.button.BtnObjectBringForward;

public class DdObjectBring extends RibbonDropDown implements DropDownDismissListener {
	
	/**
	 * Typed as RibbonButton but filled with the bring-button subclasses in doLayoutDropDown.
	 */
	private RibbonButton mBtnObjectBringForward;
	private RibbonButton mBtnObjectBringFirst;
	
	public DdObjectBring() {
		
	}
	public DdObjectBring(RibbonControlStyle style) {
		super(style);
	}
	public static DdObjectBring createInstance(RibbonControlStyle style) {
		return new DdObjectBring(style);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelMain) {
		// The dismiss listener is set before the control is created, which is the reverse of the
		// order in DdObjectArrange.
		mBtnObjectBringForward = BtnObjectBringForward.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectBringForward.setDropDownDismissListener(this);
		mBtnObjectBringForward.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), mListener);
		panelMain.addRibbonControl(mBtnObjectBringForward);
		
		mBtnObjectBringFirst = BtnObjectBringFirst.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectBringFirst.setDropDownDismissListener(this);
		mBtnObjectBringFirst.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), mListener);
		panelMain.addRibbonControl(mBtnObjectBringFirst);
	}
	
	@Override
	protected String initCommand() {
		// Same command as DdObjectArrange; the two differ in their icon and in which buttons they
		// lay out.
		return CommandIds.OBJECT_ARRANGE;
	}
	
	@Override
	protected int initDropDownWidth() {
		// Fixed width of 280, the same value DdObjectAlign returns.
		return 280;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_moveforward;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Returns BAR inside a ribbon bar and PANEL otherwise.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_object_arrange;
	}

	@Override
	public void onDismissRibbonDropDown() {
		// Closes the dropdown identified by its own tag when either bring button asks for it.
		dismissDropDown(initDropDownTag());
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		createDropDown(view);
	}
	
	@Override
	protected void onQATControlClick(View view) {
		createDropDown(view);
	}
	
	@Override
	protected void onRibbonControlClick(View view) {
		createDropDown(view);
	}
	
}

/*
 * Builds a dropdown of alignment buttons and turns a tap on one into a command that carries an
 * alignment "type" string. doLayoutDropDown first reads the listener's properties, then adds six
 * align buttons in two groups. It also adds two distribute buttons unless the document type is 10.
 * onClick maps the tapped view to its string, sends it to the listener, then dismisses the
 * dropdown. updateDropDownState enables or disables the distribute buttons from the listener's
 * enabled state for OBJECT_DISTRIBUTE, and the panel, quick-access and ribbon click hooks all open
 * the dropdown at the tapped view.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.util.CMLog;

/**
 * Object Align Drop Down
 * 
 */
public class DdObjectAlign extends RibbonDropDown implements OnClickListener {
	
	/**
	 * Created by doLayoutDropDown. The six align buttons exist whenever layout gets past the
	 * properties check.
	 */
	private RibbonButton mBtnObjectAlignLeft;
	private RibbonButton mBtnObjectAlignCenter;
	private RibbonButton mBtnObjectAlignRight;
	private RibbonButton mBtnObjectAlignTop;
	private RibbonButton mBtnObjectAlignMiddle;
	private RibbonButton mBtnObjectAlignBottom;
	/**
	 * Both distribute fields stay null when doc-type is 10, so onClick and updateDropDownState
	 * test them before use.
	 */
	private RibbonButton mBtnObjectAlignDistributeHorizontally;
	private RibbonButton mBtnObjectAlignDistributeVertically;
	
	public DdObjectAlign() {
	}

	public DdObjectAlign(RibbonControlStyle style) {
		super(style);
	}

	public static DdObjectAlign createInstance(RibbonControlStyle style) {
		return new DdObjectAlign(style);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelMain) {
		// The properties are needed only for the "doc-type" value below. If they are missing, the
		// error is logged and no buttons are built at all.
		Bundle properties = mListener.getProperties(mCommand);
		if ( properties == null ){
			CMLog.e(getClass().toString(), "[doLayoutDropDown] properties == null");
			return;
		}
		
		// Each button follows the same order: style, icon, label, this dropdown as click listener,
		// creation inside the panel box, then registration with the panel.
		mBtnObjectAlignLeft = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectAlignLeft.setIconResource(R.drawable.ribbon_big_ico_align_left);
		mBtnObjectAlignLeft.setTextResource(R.string.ribbon_object_alignment_left);
		mBtnObjectAlignLeft.setOnClickListener(this);
		mBtnObjectAlignLeft.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);
		panelMain.addRibbonControl(mBtnObjectAlignLeft);
		
		mBtnObjectAlignCenter = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectAlignCenter.setIconResource(R.drawable.ribbon_big_ico_align_center);
		mBtnObjectAlignCenter.setTextResource(R.string.ribbon_object_alignment_center);
		mBtnObjectAlignCenter.setOnClickListener(this);
		mBtnObjectAlignCenter.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);
		panelMain.addRibbonControl(mBtnObjectAlignCenter);
		
		mBtnObjectAlignRight = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectAlignRight.setIconResource(R.drawable.ribbon_big_ico_align_right);
		mBtnObjectAlignRight.setTextResource(R.string.ribbon_object_alignment_right);
		mBtnObjectAlignRight.setOnClickListener(this);
		mBtnObjectAlignRight.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);
		panelMain.addRibbonControl(mBtnObjectAlignRight);
		
		// This separator splits the horizontal group (left, center, right) from the vertical group
		// (top, middle, bottom).
		panelMain.addSeparator(false);
		
		mBtnObjectAlignTop = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectAlignTop.setIconResource(R.drawable.ribbon_big_ico_align_top);
		mBtnObjectAlignTop.setTextResource(R.string.ribbon_object_alignment_top);
		mBtnObjectAlignTop.setOnClickListener(this);
		mBtnObjectAlignTop.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);
		panelMain.addRibbonControl(mBtnObjectAlignTop);
		
		mBtnObjectAlignMiddle = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectAlignMiddle.setIconResource(R.drawable.ribbon_big_ico_align_middle);
		mBtnObjectAlignMiddle.setTextResource(R.string.ribbon_object_alignment_middle);
		mBtnObjectAlignMiddle.setOnClickListener(this);
		mBtnObjectAlignMiddle.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);
		panelMain.addRibbonControl(mBtnObjectAlignMiddle);
		
		mBtnObjectAlignBottom = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectAlignBottom.setIconResource(R.drawable.ribbon_big_ico_align_bottom);
		mBtnObjectAlignBottom.setTextResource(R.string.ribbon_object_alignment_bottom);
		mBtnObjectAlignBottom.setOnClickListener(this);
		mBtnObjectAlignBottom.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);
		panelMain.addRibbonControl(mBtnObjectAlignBottom);
		
		// The distribute buttons are left out for doc-type 10
		if ( 10 != properties.getInt("doc-type", 1) ) {
			// Reached when "doc-type" is anything but 10. A missing key reads as 1, so a Bundle
			// without it still gets the separator and both distribute buttons.
			panelMain.addSeparator(false);
			
			mBtnObjectAlignDistributeHorizontally = RibbonButton.createInstance(RibbonControlStyle.PANEL);
			// Both distribute buttons are tagged with OBJECT_DISTRIBUTE, the command that
			// updateDropDownState checks to enable them. onClick still sends their choice through
			// mCommand, like the align buttons.
			mBtnObjectAlignDistributeHorizontally.setCommand(CommandIds.OBJECT_DISTRIBUTE);
			mBtnObjectAlignDistributeHorizontally.setIconResource(R.drawable.ribbon_big_ico_align_horizon);
			mBtnObjectAlignDistributeHorizontally.setTextResource(R.string.ribbon_object_alignment_distribute_horizontally);
			mBtnObjectAlignDistributeHorizontally.setOnClickListener(this);
			mBtnObjectAlignDistributeHorizontally.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);
			panelMain.addRibbonControl(mBtnObjectAlignDistributeHorizontally);
			
			mBtnObjectAlignDistributeVertically = RibbonButton.createInstance(RibbonControlStyle.PANEL);
			mBtnObjectAlignDistributeVertically.setCommand(CommandIds.OBJECT_DISTRIBUTE);
			mBtnObjectAlignDistributeVertically.setIconResource(R.drawable.ribbon_big_ico_align_vertical);
			mBtnObjectAlignDistributeVertically.setTextResource(R.string.ribbon_object_alignment_distribute_vertically);
			mBtnObjectAlignDistributeVertically.setOnClickListener(this);
			mBtnObjectAlignDistributeVertically.createRibbonControl(mContext, (ViewGroup)panelMain.getBoxView(), null);
			panelMain.addRibbonControl(mBtnObjectAlignDistributeVertically);
		}
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.OBJECT_ALIGN;
	}
	
	@Override
	protected int initDropDownWidth() {
		// Fixed width of 280 handed to the base class for this dropdown.
		return 280;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_align_left;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Returns BAR when the control sits in a ribbon bar and PANEL otherwise.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_object_alignment;
	}
	
	@Override
	protected void onPanelControlClick(View view) {
		// Opens the dropdown anchored to the tapped view; the quick-access and ribbon hooks below
		// do the same.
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

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		String type = "";
		
		// The six align fields are used without null checks, which relies on doLayoutDropDown
		// having built them. The distribute fields are checked because doc-type 10 leaves them
		// null.
		if ( v == mBtnObjectAlignLeft.getView() )
			type = "left";
		else if ( v == mBtnObjectAlignCenter.getView() )
			type = "center";
		else if ( v == mBtnObjectAlignRight.getView() )
			type = "right";
		else if ( v == mBtnObjectAlignTop.getView() )
			type = "top";
		else if ( v == mBtnObjectAlignMiddle.getView() )
			type = "middle";
		else if ( v == mBtnObjectAlignBottom.getView() )
			type = "bottom";
		else if ( mBtnObjectAlignDistributeHorizontally != null && v == mBtnObjectAlignDistributeHorizontally.getView() )
			type = "distribute-horizontally";
		else if ( mBtnObjectAlignDistributeVertically != null && v == mBtnObjectAlignDistributeVertically.getView() )
			type = "distribute-vertically";
		else
			return;
		
		// Example: tapping the middle-alignment button sends mCommand with type = "middle".
		bundle.putString("type", type);
		mListener.onCommand(mCommand, bundle);
		// Dismissal comes after the command and happens only for a matched view. An unmatched
		// click returns earlier and leaves the dropdown open.
		dismissDropDown(initDropDownTag());
	}

	@Override
	protected void updateDropDownState() {
		// One lookup sets both distribute buttons, so they are always enabled or disabled
		// together.
		boolean enable = mListener.getEnabled(CommandIds.OBJECT_DISTRIBUTE);
		// Skipped when the buttons were never built, as for doc-type 10.
		if ( mBtnObjectAlignDistributeHorizontally != null && mBtnObjectAlignDistributeHorizontally.getView() != null )
			mBtnObjectAlignDistributeHorizontally.getView().setEnabled(enable);
		if ( mBtnObjectAlignDistributeVertically != null && mBtnObjectAlignDistributeVertically.getView() != null )
			mBtnObjectAlignDistributeVertically.getView().setEnabled(enable);
		
	}
}

/*
 * Ribbon drop-down that offers two panel buttons, group and ungroup, for selected objects.
 * doLayoutDropDown builds both buttons into the drop-down box and keeps them in fields, and
 * onClick and updateDropDownState read those fields, so layout must run before either of them. A
 * click on either button sends its command through the shared mListener with an "on" flag and then
 * closes the drop-down. updateState enables the ribbon control itself when either command is
 * available, while updateDropDownState enables each button on its own.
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

public class DdObjectGroup extends RibbonDropDown implements View.OnClickListener {
	private RibbonButton mBtnObjectGroup;
	private RibbonButton mBtnObjectUnGroup;
	
	public DdObjectGroup() {
	}
	
	public DdObjectGroup(RibbonControlStyle style) {
		super(style);
	}

	public static DdObjectGroup createInstance(RibbonControlStyle style) {
		return new DdObjectGroup(style);
	}	
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		// Each button registers this drop-down as its click listener, so onClick decides which
		// command is sent.
		mBtnObjectGroup = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectGroup.setCommand(CommandIds.OBJECT_GROUP);
		mBtnObjectGroup.setIconResource(R.drawable.ribbon_big_ico_group);
		mBtnObjectGroup.setTextResource(R.string.ribbon_category_tab_contextual_group);
		mBtnObjectGroup.setOnClickListener(this);
		mBtnObjectGroup.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), mListener);
		box.addRibbonControl(mBtnObjectGroup);
		
		mBtnObjectUnGroup = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnObjectUnGroup.setCommand(CommandIds.OBJECT_UNGROUP);
		mBtnObjectUnGroup.setIconResource(R.drawable.ribbon_big_ico_ungroup);
		mBtnObjectUnGroup.setTextResource(R.string.ribbon_object_ungroup);
		mBtnObjectUnGroup.setOnClickListener(this);
		mBtnObjectUnGroup.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), mListener);
		box.addRibbonControl(mBtnObjectUnGroup);
	}

	@Override
	protected String initCommand() {
		return CommandIds.OBJECT_GROUP;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_group;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if(mIsRibbonBar) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_category_tab_contextual_group;
	}

	@Override
	public void onClick(View view) {
		// Both commands carry the same parameter, an "on" flag set to true; only the command id
		// differs.
		Bundle param = new Bundle();
		param.putBoolean("on", true);
		
		String command = null;
		// Views are matched by identity against the two buttons created in doLayoutDropDown; any
		// other view returns early, sending nothing and leaving the drop-down open.
		if (view == mBtnObjectGroup.getView()) {
			command = CommandIds.OBJECT_GROUP;
		} else if (view == mBtnObjectUnGroup.getView()) {
			command = CommandIds.OBJECT_UNGROUP;
		} else {
			return;
		}
		mListener.onCommand(command, param);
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

	@Override
	protected void updateDropDownState() {
		// Both buttons are disabled first and re-enabled only if the listener reports their
		// command available; with group available and ungroup not, only the group button ends up
		// enabled.
		mBtnObjectGroup.getView().setEnabled(false);
		mBtnObjectUnGroup.getView().setEnabled(false);
		
		if(mListener.getEnabled(CommandIds.OBJECT_GROUP))
			mBtnObjectGroup.getView().setEnabled(true);
		
		if(mListener.getEnabled(CommandIds.OBJECT_UNGROUP))
			mBtnObjectUnGroup.getView().setEnabled(true);
		
	}
	
	@Override
	public void updateState() {
		// The ribbon control is enabled when at least one of the two commands is available, so the
		// drop-down can be opened whenever either button could act.
		mRibbonControlView.setEnabled(mListener.getEnabled(CommandIds.OBJECT_GROUP) || mListener.getEnabled(CommandIds.OBJECT_UNGROUP));
	}
}

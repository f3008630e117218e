/*
 * Ribbon switch for the smart guide that handles its own clicks and checked changes. Each handled
 * user action sends this switch's command and then the show-smart-guide command, both with the
 * same "on" bundle. updateState reads the checked state from the show-smart-guide command, not
 * from this switch's own command.
 */
package com.privenex.ribbon.control.checkbox;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwViewSmartGuide extends RibbonSwitch implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {
	
	public SwViewSmartGuide() {}

	public SwViewSmartGuide(RibbonControlStyle type) {
		super(type);
	}
	
	public static SwViewSmartGuide createInstance(RibbonControlStyle type) {
		 return new SwViewSmartGuide(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_view_smart_guide;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_smartguide;
	}

	@Override
	protected String initCommand() {
		return CommandIds.VIEW_SMART_GUIDE;
	}
	
	@Override
	protected CompoundButton.OnCheckedChangeListener initOnCheckedChangedListener(){
		return this;
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Only changes made while the button is pressed are acted on.
		if (buttonView.isPressed()) {
			
			Bundle bundle = new Bundle();
			bundle.putBoolean("on", isChecked);
			mListener.onCommand(mCommand, bundle); // Command
			mListener.onCommand(CommandIds.SHOW_SMART_GUIDE, bundle); // Show Smart Guide
		}
	}

	@Override
	public void onClick(final View v) {

		Bundle bundle = new Bundle();
		
		// Only clicks on the whole control are handled; a click on any other view sends nothing
		// from this method.
		if(v == getView()) {
			// Flips the selected state; for example, a selected control becomes unchecked and both
			// commands receive on=false.
			setChecked(!getView().isSelected());
			bundle.putBoolean("on", isChecked());
			mListener.onCommand(mCommand, bundle); // Command
			mListener.onCommand(CommandIds.SHOW_SMART_GUIDE, bundle); // Show Smart Guide
		}
	}

	@Override
	public void updateState() {
		
		// The state comes from the show-smart-guide command, not mCommand.
		boolean isShow = mListener.getSelected(CommandIds.SHOW_SMART_GUIDE);
		setChecked(isShow);
	}
}

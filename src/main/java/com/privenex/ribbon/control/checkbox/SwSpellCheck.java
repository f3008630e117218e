/*
 * Ribbon switch that turns spell checking on or off, handling clicks and checked changes itself.
 * Both paths build one "on" bundle and show a notice toast when turning on. They then send the
 * spell-check mode command, followed by the spell-check command with the same bundle. There is no
 * createInstance factory, so instances come from the constructors.
 */
package com.privenex.ribbon.control.checkbox;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

import app.toast.ToastHelper;

public class SwSpellCheck extends RibbonSwitch implements View.OnClickListener, CompoundButton.OnCheckedChangeListener  {
	public SwSpellCheck() {}

	public SwSpellCheck(RibbonControlStyle type) {
		super(type);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_spell_check;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_spellingcheck;
	}

	@Override
	protected String initCommand() {
		return CommandIds.SPELL_CHECK;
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
		
		// Only changes made while the button is pressed count, so a change without a press sends
		// no commands and shows no toast.
		if (buttonView.isPressed()) {
			
			Bundle bundle = new Bundle();
			bundle.putBoolean("on", isChecked);
			
			if(isChecked) {
				ToastHelper.instance.showToast(mContext, R.string.dm_spell_check_noti);
			}
			
			// The mode command goes out before the main command, and both share one bundle.
			mListener.onCommand(CommandIds.SPELL_CHECK_MODE, bundle);
			mListener.onCommand(mCommand, bundle); // Command

		}
	}

	@Override
	public void onClick(final View v) {

		boolean isChecked;
		// A click on the whole control flips its selected state, a click on the inner switch uses
		// its current checked value, and clicks on any other view are ignored.
		if (v == getView())
			isChecked = getView().isSelected() == false;
		else if (v == getSwitchCompat())
			isChecked = getSwitchCompat().isChecked();
		else
			return;

		// Set first so the isChecked() calls below see the new value.
		setChecked(isChecked);
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("on", isChecked());
		
		if(isChecked()) {
			ToastHelper.instance.showToast(mContext, R.string.dm_spell_check_noti);
		}

		mListener.onCommand(CommandIds.SPELL_CHECK_MODE, bundle);
		mListener.onCommand(mCommand, bundle); // Command
	}

}

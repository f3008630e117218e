/*
 * Presents two reset actions for a picture in a drop-down and sends the chosen one as a command.
 * Both buttons reuse the inherited icon id mIconResourceId and share one click handler. That
 * handler closes the drop-down and passes mCommand with a "type" string of "reset-effect" or
 * "reset-size". updateDropDownState is not overridden, so this class does not change either button
 * after layout.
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

public class DdPictureReset extends RibbonDropDown implements View.OnClickListener {

	private RibbonButton mBtnPictureEffectReset;
	private RibbonButton mBtnPictureEffectSizeReset;
	
	public DdPictureReset() {
		super();
	}

	public DdPictureReset(RibbonControlStyle type) {
		super(type);
	}

	public static DdPictureReset createInstance(RibbonControlStyle type) {
		return new DdPictureReset(type);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		
		// The icon comes from the inherited mIconResourceId rather than a fixed drawable, so both
		// buttons show whatever icon id the base class holds when layout runs.
		mBtnPictureEffectReset = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnPictureEffectReset.setIconResource(mIconResourceId);
		mBtnPictureEffectReset.setTextResource(R.string.ribbon_picture_reset);
		mBtnPictureEffectReset.setOnClickListener(this);
		mBtnPictureEffectReset.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnPictureEffectReset);

		mBtnPictureEffectSizeReset = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnPictureEffectSizeReset.setIconResource(mIconResourceId);
		mBtnPictureEffectSizeReset.setTextResource(R.string.ribbon_picture_reset_effect_and_size);
		mBtnPictureEffectSizeReset.setOnClickListener(this);
		mBtnPictureEffectSizeReset.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnPictureEffectSizeReset);
	}

	@Override
	protected String initCommand() {
		return CommandIds.PICTURE_RESET;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_image_reset;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if (mIsRibbonBar) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_picture_reset;
	}

	@Override
	public void onClick(View v) {
		dismissDropDown(initDropDownTag());
		Bundle args = new Bundle();
		
		// The second button's text is the effect-and-size reset string, and it sends "reset-size".
		// A click from any other view closes the drop-down and sends nothing.
		if (v == mBtnPictureEffectReset.getView()) {
			args.putString("type", "reset-effect");
		} else if (v == mBtnPictureEffectSizeReset.getView()) {
			args.putString("type", "reset-size");
		} else {
			return;
		}
		
		mListener.onCommand(mCommand, args);
	}

	@Override
	protected void onPanelControlClick(View v) {
		createDropDown(v);
	}

	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown(v);
	}
}

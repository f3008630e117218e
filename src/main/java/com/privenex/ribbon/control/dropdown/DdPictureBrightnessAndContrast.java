/*
 * Builds a drop-down with two integer spinners for picture brightness and contrast and a reset
 * button, and reports every change as one command. Each change, from either spinner or from the
 * reset button, goes to mListener.onCommand with mCommand and a Bundle holding both "brightness"
 * and "contrast" as ints, so the receiver always gets the full pair. doLayoutDropDown creates the
 * three controls and must run before onClick, onValueChanged or updateDropDownState, since each of
 * them reads the fields it sets. updateDropDownState pulls the current pair back from
 * mListener.getProperties to position the spinners.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;

public class DdPictureBrightnessAndContrast extends RibbonDropDown implements View.OnClickListener, RibbonSpin.ValueChangedListener {

	private RibbonSpin mSpPictureBrightness;
	private RibbonSpin mSpPictureContrast;
	private RibbonButton mBtnPictureReset;

	public DdPictureBrightnessAndContrast() {
		super();
	}
	
	public DdPictureBrightnessAndContrast(RibbonControlStyle type) {
		super(type);
	}
	
	public static DdPictureBrightnessAndContrast createInstance(RibbonControlStyle type) {
		return new DdPictureBrightnessAndContrast(type);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		
		panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_picture_brightness));
		mSpPictureBrightness = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		// Both spinners take whole numbers from -100 to 100 in steps of 1, so every value they
		// report can be read with Integer.parseInt.
		mSpPictureBrightness.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, -100.0, 100.0, 1.0);
		mSpPictureBrightness.setSpinWidth(initDropDownWidth());
		mSpPictureBrightness.setValueChangedListener(this);
		mSpPictureBrightness.setIsRibbonBar(mIsRibbonBar);
		mSpPictureBrightness.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mSpPictureBrightness);
		
		panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_picture_contrast));
		mSpPictureContrast = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
		mSpPictureContrast.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, -100.0, 100.0, 1.0);
		mSpPictureContrast.setSpinWidth(initDropDownWidth());
		mSpPictureContrast.setValueChangedListener(this);
		mSpPictureContrast.setIsRibbonBar(mIsRibbonBar);
		mSpPictureContrast.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		// Only the contrast spinner gets an extra bottom margin of 8, which spaces it from the
		// separator and reset button below it. The margin is set first and then applied.
		mSpPictureContrast.setBottomMargin(8);
		mSpPictureContrast.applyCustomMargin();
		panelBox.addRibbonControl(mSpPictureContrast);
		panelBox.addSeparator(false);
		
		mBtnPictureReset = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnPictureReset.setOnClickListener(this);
		mBtnPictureReset.setTextResource(R.string.ribbon_picture_brightness_and_contrast_reset);
		mBtnPictureReset.setTextCenterAlign(true);
		mBtnPictureReset.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnPictureReset);
	}

	@Override
	protected String initCommand() {
		return CommandIds.PICTURE_BRIGHTNESS_AND_CONTRAST;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_image_adjustment;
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
		return R.string.ribbon_picture_brightness_and_contrast;
	}

	@Override
	public void onClick(View v) {
		// Only the reset button registers this class as its click listener. A click therefore
		// always closes the drop-down, sets both spinners to 0 and sends brightness 0 and contrast
		// 0.
		dismissDropDown(initDropDownTag());
		
		mSpPictureBrightness.setSelectedValue(0.0);
		mSpPictureContrast.setSelectedValue(0.0);
		Bundle args = new Bundle();
		args.putInt("brightness", 0);
		args.putInt("contrast", 0);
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

	@Override
	public void onValueChanged(View ctrl, String szValue) {
		
		Bundle args = new Bundle();
		
		// The spinner that changed supplies its new value through szValue, and the other spinner's
		// value is read back as text. For example, moving brightness to 25 while contrast shows
		// -10 sends brightness 25 and contrast -10. A view that is neither spinner sends nothing.
		if (mSpPictureBrightness.getView() == ctrl) {
			args.putInt("brightness", Integer.parseInt(szValue));
			args.putInt("contrast", Integer.parseInt(mSpPictureContrast.getCurrentValue()));
		} else if (mSpPictureContrast.getView() == ctrl) {
			args.putInt("brightness", Integer.parseInt(mSpPictureBrightness.getCurrentValue()));
			args.putInt("contrast", Integer.parseInt(szValue));
		} else {
			return;
		}
		
		mListener.onCommand(mCommand, args);
	}

	@Override
	protected void updateDropDownState() {
		
		Bundle value = mListener.getProperties(mCommand);
		
		// With no properties bundle, the spinners keep whatever they show now. If the bundle lacks
		// either key, that spinner is set to 0.
		if (value == null) {
			return;
		} else {
			mSpPictureBrightness.setSelectedValue(value.getInt("brightness", 0));
			mSpPictureContrast.setSelectedValue(value.getInt("contrast", 0));
		}
	}
}

/*
 * Offers two ways to replace the selected picture, as buttons in a drop-down: picking an existing
 * image or taking a new photo. A click on either button closes the drop-down and sends mCommand
 * with a Bundle whose "type" string is "picture" or "take-picture". updateDropDownState sets a
 * button to GONE when FeatureConfig reports the gallery or camera feature off, so either button or
 * both may be absent.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.porting.FeatureConfig;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdPictureReplace extends RibbonDropDown implements View.OnClickListener {

	private RibbonButton mBtnPictureReplacePicture;		
	private RibbonButton mBtnPictureReplaceTakePicture;	
	
	public DdPictureReplace() {
		super();
	}

	public DdPictureReplace(RibbonControlStyle type) {
		super(type);
	}

	public static DdPictureReplace createInstance(RibbonControlStyle type) {
		return new DdPictureReplace(type);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		
		mBtnPictureReplacePicture = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnPictureReplacePicture.setOnClickListener(this);
		mBtnPictureReplacePicture.setTextResource(R.string.ribbon_category_tab_contextual_image);
		mBtnPictureReplacePicture.setIconResource(R.drawable.ribbon_big_ico_image);
		mBtnPictureReplacePicture.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnPictureReplacePicture);
		
		mBtnPictureReplaceTakePicture = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnPictureReplaceTakePicture.setOnClickListener(this);
		mBtnPictureReplaceTakePicture.setTextResource(R.string.ribbon_picture_replace_take_picture);
		mBtnPictureReplaceTakePicture.setIconResource(R.drawable.ribbon_big_ico_camera);
		mBtnPictureReplaceTakePicture.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnPictureReplaceTakePicture);
	}

	@Override
	protected String initCommand() {
		return CommandIds.PICTURE_REPLACE;
	}

	@Override
	protected int initDropDownWidth() {
		return 280;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_image_chang;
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
		return R.string.dm_replace_picture;
	}

	@Override
	public void onClick(View v) {
		// The drop-down is closed before the click's source is checked. A click from any other
		// view therefore still closes it, but only the two buttons send a command.
		dismissDropDown(initDropDownTag());
		Bundle args = new Bundle();
		if (v == mBtnPictureReplacePicture.getView()) {
			args.putString("type", "picture");
		} else if (v == mBtnPictureReplaceTakePicture.getView()) {
			args.putString("type", "take-picture");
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

	@Override
	protected void updateDropDownState() {
		// GONE, unlike INVISIBLE, takes the button out of the layout, so the remaining button does
		// not leave an empty slot. This reads the buttons created in doLayoutDropDown, so the
		// layout must be built first.
		mBtnPictureReplacePicture.getView().setVisibility(FeatureConfig.useGallery() ? View.VISIBLE : View.GONE);
		mBtnPictureReplaceTakePicture.getView().setVisibility(FeatureConfig.useCamera() ? View.VISIBLE : View.GONE);
	}
}

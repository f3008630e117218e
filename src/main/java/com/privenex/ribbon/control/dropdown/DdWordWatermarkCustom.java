/*
 * Provides the "custom" entry nested in the watermark drop-down; opening it lays out a text
 * sub-drop-down and an image sub-drop-down, both sending the WORD_WATERMARK command through
 * mListener. The image entry is kept in a field so that updateDropDownState, which needs
 * doLayoutDropDown to have run, can hide it when neither gallery nor camera is enabled.
 */
package com.privenex.ribbon.control.dropdown;

import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.porting.FeatureConfig;

public class DdWordWatermarkCustom extends RibbonDropDown {
	
	/**
	 * Set in doLayoutDropDown and null until then.
	 */
	RibbonDropDown mDdWordWatermarkImage;
	
	public DdWordWatermarkCustom() {
	}
	
	public DdWordWatermarkCustom(RibbonControlStyle style) {
		super(style);
	}

	public static DdWordWatermarkCustom createInstance(RibbonControlStyle style) {		
		return new DdWordWatermarkCustom(style);
	}
	
	@Override
	protected void onRibbonControlClick(View control) {
		// Uses pushDropDown, whereas the parent watermark drop-down calls createDropDown.
		pushDropDown(control);
	}
	
	@Override
	protected void onPanelControlClick(View control) {
		pushDropDown(control);
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_custom;
	}

	@Override
	protected String initCommand() {
		return CommandIds.WORD_WATERMARK;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox box) {
		
		DdWordWatermarkText ddWworkText = DdWordWatermarkText.createInstance(RibbonControlStyle.PANEL);
		// Both children get mContainerDialogTag rather than a tag of their own.
		ddWworkText.setContainerDialogFragment(mContainerDialogTag);
		ddWworkText.setPanelStateChangeListener(mPanelStateChangeListener);
		ddWworkText.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), mListener);
		box.addRibbonControl(ddWworkText);
		
		mDdWordWatermarkImage = DdWordWatermarkImage.createInstance(RibbonControlStyle.PANEL);
		mDdWordWatermarkImage.setContainerDialogFragment(mContainerDialogTag);
		mDdWordWatermarkImage.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), mListener);
		box.addRibbonControl(mDdWordWatermarkImage);
	}
	
	@Override
	protected void updateDropDownState() {
		// Shown when either source is enabled; GONE rather than INVISIBLE, so a hidden entry takes
		// no space.
		boolean isShowImage = (FeatureConfig.useGallery() || FeatureConfig.useCamera());
		mDdWordWatermarkImage.getView().setVisibility( (isShowImage ? View.VISIBLE : View.GONE) );
	}
}

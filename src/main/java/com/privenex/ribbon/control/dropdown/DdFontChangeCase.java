/*
 * Offers lower-case and upper-case conversion through two panel buttons in a drop-down.
 * doLayoutDropDown creates the buttons and registers this object for their clicks. onClick matches
 * the clicked view to a button and sends the font change case command with "type" set to "lower"
 * or "upper". The buttons are plain buttons rather than toggles, so nothing here marks a current
 * choice.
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

public class DdFontChangeCase extends RibbonDropDown implements View.OnClickListener {

	/**
	 * These plain buttons are null until doLayoutDropDown creates them, and onClick compares
	 * against their views.
	 */
	private RibbonButton mTbFontLowerCase;
	private RibbonButton mTbFontUpperCase;

	public DdFontChangeCase() {
		super();
	}

	public DdFontChangeCase(RibbonControlStyle ribbonControlStyle) {
		super(ribbonControlStyle);
	}

	public static DdFontChangeCase createInstance(RibbonControlStyle ribbonControlStyle) {
		return new DdFontChangeCase(ribbonControlStyle);
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {

		// RibbonControlStyle설정이 RibbonBar(Main Toolbar) 치였우 제외한 가용한 다른 스타일도 설정이 가능하다.
		if( mIsRibbonBar ) 	{
			return RibbonControlStyle.BAR;
		}
		else
		{
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected String initCommand() {
		return CommandIds.FONT_CHANGE_CASE;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_changecase;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_font_change_case;
	}

	@Override
	protected void onRibbonControlClick(View view) {

		createDropDown(view);
	}

	@Override
	protected void onPanelControlClick(View view) {

		createDropDown(view);
	}

	@Override
	protected int initDropDownWidth() {

		return 280;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

		// The lower-case button reuses the drop-down's own change-case icon, while the upper-case
		// button has its own icon.
		mTbFontLowerCase = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontLowerCase.setTextResource(R.string.ribbon_font_change_case_lower_case);
		mTbFontLowerCase.setIconResource(R.drawable.ribbon_big_ico_changecase);
		mTbFontLowerCase.setOnClickListener(this);
		mTbFontLowerCase.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
		ribbonPanelBox.addRibbonControl(mTbFontLowerCase);

		mTbFontUpperCase = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mTbFontUpperCase.setTextResource(R.string.ribbon_font_change_case_upper_case);
		mTbFontUpperCase.setIconResource(R.drawable.ribbon_big_ico_changecase_upper);
		mTbFontUpperCase.setOnClickListener(this);
		mTbFontUpperCase.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
		ribbonPanelBox.addRibbonControl(mTbFontUpperCase);
	}

	@Override
	public void onClick(View v) {

		/****************************
		 * onCommand 매개변수 초기화
		 ****************************/
		Bundle data = new Bundle();

		String changeType;
		// Views are compared by identity. A click on any other view returns before anything is
		// sent or dismissed, so the drop-down stays open.
		if( v == mTbFontLowerCase.getView() ) {
			changeType = "lower";
		}
		else if( v == mTbFontUpperCase.getView() ) {
			changeType = "upper";
		} else {
			return;
		}

		data.putString("type", changeType);
		// The command is sent first and the drop-down is dismissed afterwards; for example, the
		// upper-case button sends {"type": "upper"}.
		mListener.onCommand(mCommand, data);

		/****************************
		 * 종료
		 ****************************/
		dismissDropDown( initDropDownTag() );
	}
}

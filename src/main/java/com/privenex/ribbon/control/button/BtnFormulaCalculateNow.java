/*
 * Calculate-now button for the spreadsheet formula tab. Its click runs a fixed sequence: close any
 * open dropdown, notify the ribbon click listener, send CommandIds.FORMULA_CALCULATE_NOW with an
 * empty bundle, show a recalculation-complete toast, and hide the panel only for a UI command.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

import app.toast.ToastHelper;

/**
 * <pre>
 * 스프레드시트 리본메뉴 수식 탭 지금 계산 버튼 클래스
 * </pre>
 * @category 스프레드시트 리본메뉴 수식 탭
 */
public class BtnFormulaCalculateNow extends RibbonButton implements View.OnClickListener{

	public BtnFormulaCalculateNow() {
		super();
	}
	
	public BtnFormulaCalculateNow(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnFormulaCalculateNow createInstance(RibbonControlStyle ellipsis) {
		return new BtnFormulaCalculateNow(ellipsis);
	}
	
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}

	@Override
	protected String initCommand() {
		return CommandIds.FORMULA_CALCULATE_NOW;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// BAR when mIsRibbonBar is true, PANEL otherwise.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_calculate_now;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_formula_calculate_now;
	}
	
	@Override
	public void onClick(View view) {
		
		// Each listener call is guarded separately, so a missing listener only skips its own step.
		if(this.mDropDownDismissListener != null){
			this.mDropDownDismissListener.onDismissRibbonDropDown();
		}
		if(mRibbonControlClickListener != null){
			mRibbonControlClickListener.onRibbonControlClick();
		}
		
		// An empty bundle rather than null is passed; the button adds no arguments to the command.
		Bundle bundle = new Bundle();
		mListener.onCommand(mCommand, bundle);
		// The toast is shown right after onCommand returns, without checking any result from it.
		ToastHelper.instance.showToast(mContext, R.string.dm_recalculation_complete);
		// This class does not set mIsUiCommand itself, so the panel stays open unless the flag is
		// already true.
		if(mIsUiCommand){
			if(mPanelStateChangeListener != null){
				mPanelStateChangeListener.hideRibbonPanel();;
			}
		}
	}

}

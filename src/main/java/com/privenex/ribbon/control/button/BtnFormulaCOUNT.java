/*
 * Dropdown entry on the spreadsheet formula tab for the count function. It sends the shared
 * CommandIds.FORMULA_FUNCTION with "type" set to function-count, so one command id covers every
 * function entry. The class registers itself as the click handler, and it uses no icon in
 * ribbon-bar mode.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/**
 * <pre>
 * 스프레드시트 리본메뉴- 수식 탭에서 COUNT함수 DropDown으로 뜨는 버튼 클래스
 * </pre>
 * @category 스프레드시트 리본메뉴 수식 탭
 */
public class BtnFormulaCOUNT extends RibbonButton implements View.OnClickListener { 

	public BtnFormulaCOUNT() {
		super();
	}
	
	public BtnFormulaCOUNT(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnFormulaCOUNT createInstance(RibbonControlStyle ellipsis) {
		return new BtnFormulaCOUNT(ellipsis);
	}

	/**
	 * Self-registration makes onClick below run on tap.
	 */
	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.FORMULA_FUNCTION;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL_SMALL_ICON;
	}

	@Override
	protected int initIconResource() {
		// Bar mode yields -1 rather than a drawable id, while the panel gets the count icon.
		if(mIsRibbonBar){
			return -1;
		}else{
			return R.drawable.p7_rb_btn_fxcount;
		}
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_formula_function_count;
	}
	
	@Override
	public void onClick(View view) {
		// The dropdown is closed before the command is sent; this step is skipped if no dismiss
		// listener is set.
		if(mDropDownDismissListener != null){
			mDropDownDismissListener.onDismissRibbonDropDown();
		}
		Bundle bundle = new Bundle();
		// The bundle key "type" distinguishes this entry from AVG and MAX, which send the same
		// command id.
		bundle.putString("type", "function-count");
		mListener.onCommand(mCommand, bundle);
	}

}

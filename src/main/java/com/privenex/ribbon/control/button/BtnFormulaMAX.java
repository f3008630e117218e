/*
 * Dropdown entry on the spreadsheet formula tab for the max function. Like the AVG and COUNT
 * entries, it sends CommandIds.FORMULA_FUNCTION and tells them apart by the bundle's "type" value,
 * here function-max. The class is its own click listener and shows its icon only outside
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
 * 스프레드시트 리본메뉴- 수식 탭에서 MAX함수 DropDown으로 뜨는 버튼 클래스
 * </pre>
 * @category 스프레드시트 리본메뉴 수식 탭
 */
public class BtnFormulaMAX extends RibbonButton implements View.OnClickListener {

	public BtnFormulaMAX() {
		super();
	}
	
	public BtnFormulaMAX(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnFormulaMAX createInstance(RibbonControlStyle ellipsis) {
		return new BtnFormulaMAX(ellipsis);
	}
	
	/**
	 * Returning this makes onClick below the button's handler.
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
		// -1 is returned in bar mode instead of a drawable id; the panel uses the max icon.
		if(mIsRibbonBar){
			return -1;
		}else{
			return R.drawable.p7_rb_btn_fxmax;
		}
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_formula_function_max;
	}
	
	@Override
	public void onClick(View view) {
		// The dropdown is dismissed before dispatch, and only when a dismiss listener exists.
		if(this.mDropDownDismissListener != null){
			mDropDownDismissListener.onDismissRibbonDropDown();
		}
		Bundle bundle = new Bundle();
		// function-max is the value that selects MAX for the shared function command.
		bundle.putString("type", "function-max");
		mListener.onCommand(mCommand, bundle);
	}

}

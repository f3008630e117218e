/*
 * Dropdown entry on the spreadsheet formula tab that inserts the average function. The AVG, COUNT
 * and MAX buttons all share CommandIds.FORMULA_FUNCTION and differ only in the "type" string
 * placed in the argument bundle, here function-average. The class handles its own clicks.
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
 * 스프레드시트 리본메뉴- 수식 탭에서 AVG함수 DropDown으로 뜨는 버튼 클래스
 * </pre>
 * @category 스프레드시트 리본메뉴 수식 탭
 */
public class BtnFormulaAVG extends RibbonButton implements View.OnClickListener { 

	public BtnFormulaAVG() {
		super();
	}
	
	public BtnFormulaAVG(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnFormulaAVG createInstance(RibbonControlStyle ellipsis) {
		return new BtnFormulaAVG(ellipsis);
	}
	
	/**
	 * Returning this routes clicks to onClick below.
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
		// In ribbon-bar mode -1 is returned in place of a drawable id; in the panel, the average
		// icon is used.
		if(mIsRibbonBar){
			return -1;
		}else{
			return R.drawable.p7_rb_btn_fxavg;
		}
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_formula_function_avg;
	}
	
	@Override
	public void onClick(View view) {
		// Dismissal comes first and is skipped when no dismiss listener is attached.
		if(mDropDownDismissListener != null){
			mDropDownDismissListener.onDismissRibbonDropDown();
		}
		Bundle bundle = new Bundle();
		// The "type" value selects which function the shared command inserts.
		bundle.putString("type", "function-average");
		mListener.onCommand(mCommand, bundle);
	}
}

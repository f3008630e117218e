package com.privenex.ribbon.control.button;

import com.privenex.polarisoffice.R;

/**
 * <pre>
 * 문서편집기 리본메뉴 개체 탭 사이즈 버튼 클래스
 * </pre>
 */
public class BtnChartSize  extends BtnObjectSizeRotate{ 
	
	public BtnChartSize() {
		super();
	}
	
	/**
	 * Keeps BtnObjectSizeRotate's command; only the label changes to the plain size string.
	 */
	@Override
	protected String initCommand() {
		return super.initCommand();
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_size;
	}
}

/*
 * Sort-options button on the spreadsheet home tab. Unlike the ascending and descending buttons, it
 * names no CommandIds value and adds no click handling; it only supplies style, icon and label.
 */
package com.privenex.ribbon.control.button;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/**
 * <pre>
 * 스프레드시트 리본메뉴 -홈 -> 정렬 -> 정렬옵션 버튼 클래스
 * </pre>
 * @category 스프레드시트 리본메뉴 홈 탭
 */
public class BtnCellSortOption extends RibbonButton{ 

	public BtnCellSortOption() {
		super();
	}
	
	public BtnCellSortOption(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnCellSortOption createInstance(RibbonControlStyle ellipsis) {
		return new BtnCellSortOption(ellipsis);
	}

	/**
	 * Delegates to RibbonButton, so the command id is whatever the base class supplies.
	 */
	@Override
	protected String initCommand() {
		return super.initCommand();
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// BAR when mIsRibbonBar is true, PANEL otherwise.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_alignsort;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_sort_option;
	}
}

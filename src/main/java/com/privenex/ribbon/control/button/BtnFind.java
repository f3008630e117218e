/*
 * Find button that issues CommandIds.FIND and marks it as a UI command by setting mIsUiCommand
 * inside initCommand. Style, icon and label come from the other init hooks.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/**
 * <pre>
 * ①  문서편집기 - 리본메뉴 편집/보기/리뷰 공통 검색 버튼 클래스
 * </pre>
 *@category 문서뷰어 공통 리본메뉴 편집/보기/리뷰 탭
 */
public class BtnFind extends RibbonButton { 

	public BtnFind() {
		super();
	}
	
	public BtnFind(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnFind createInstance(RibbonControlStyle ellipsis) {
		return new BtnFind(ellipsis);
	}

	@Override
	protected String initCommand() {
		// Set before returning the id, so the flag is already on once this hook has run.
		mIsUiCommand = true;
		return CommandIds.FIND;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// BAR when mIsRibbonBar is true, PANEL otherwise.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_find;
	}

	@Override
	protected int initTextResource() {
		return R.string.cm_action_bar_find;
	}
}

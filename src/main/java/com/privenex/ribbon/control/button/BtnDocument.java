/*
 * View-document button shown as a bar item. It marks its command as a UI command, always uses the
 * BAR style, sets a label but no icon, and reports itself as a document button through
 * initDocumentButton.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/**
 * <pre>
 *  ① 문서편집기 - 리본메뉴 편집/보기/리뷰 탭 -> 문서 보기 버튼 클래스
 * 
 * </pre>
 * @category 문서뷰어 공통 리본메뉴 보기 탭
 */
public class BtnDocument extends RibbonButton {
	
	public BtnDocument() {
		super();
	}
	
	public BtnDocument(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnDocument createInstance(RibbonControlStyle ellipsis) {
		return new BtnDocument(ellipsis);
	}

	@Override
	protected String initCommand() {
		// The flag is set before the id is returned, so it is on once this hook has run.
		mIsUiCommand = true;
		return CommandIds.VIEW_DOCUMENT;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.BAR;
	}

	@Override
	protected int initTextResource() {
		return R.string.slide_ani_frame_document;
	}
	
	/**
	 * Returns true; no other button in these files overrides this hook.
	 */
	@Override
	protected boolean initDocumentButton() {
		return true;
	}
}

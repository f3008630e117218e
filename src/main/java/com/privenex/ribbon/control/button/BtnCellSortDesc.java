/*
 * Descending sort button for the spreadsheet ribbon that issues CommandIds.CELL_SORT_DESC. Command
 * id, style and icon come from the init hooks, with no text resource override. updateSelected maps
 * an error code from the state bundle to a localized message and shows it as a short bottom toast.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.widget.Toast;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

import app.toast.ToastHelper;

/**
 * <pre>
 * 스프레드시트 리본메뉴 -홈-> 정렬 -> 내림차순 버튼 클래스
 * </pre>
 * @category 스프레드시트 리본메뉴 홈 탭
 */
public class BtnCellSortDesc extends RibbonButton{ 

	public BtnCellSortDesc() {
		super();
	}
	
	public BtnCellSortDesc(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}

	public static BtnCellSortDesc createInstance(RibbonControlStyle ellipsis) {
		return new BtnCellSortDesc(ellipsis);
	}
	
	/**
	 * Public accessor that returns the same id as initCommand.
	 */
	public String getCommand(){
		return CommandIds.CELL_SORT_DESC;
	}

	
	@Override
	protected String initCommand() {
		return CommandIds.CELL_SORT_DESC;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// BAR in ribbon-bar mode, otherwise the smaller PANEL_SMALL_ICON layout.
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL_SMALL_ICON;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_descending;
	}

	@Override
	protected  void updateSelected(Bundle bundle) {
		// The default passed to getString keeps null away from the string switch, which would
		// otherwise throw.
		String errorMsg = bundle.getString("sheet-sort-error-msg", "");
		
		int toastMsgId = 0;
		switch (errorMsg) {
		case "multi-selection":
			toastMsgId = R.string.ribbon_sheet_sort_error_multi_selected;
			break;
		case "protected-sheet":
			toastMsgId = R.string.ribbon_sheet_sort_error_protected_sheet;
			break;
		case "internal":
			toastMsgId = R.string.ribbon_sheet_sort_error_internal;
			break;
		}
		
		// 0 stands for no matching code, such as an unrecognized or absent value; nothing is shown
		// then.
		if(toastMsgId == 0)
			return;
		
		ToastHelper.instance.showBottomToastWithDuration(mContext, mContext.getResources().getText(toastMsgId), Toast.LENGTH_SHORT);
	}
}

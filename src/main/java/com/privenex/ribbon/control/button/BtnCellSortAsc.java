/*
 * Ascending sort button for the spreadsheet ribbon that issues CommandIds.CELL_SORT_ASC and
 * reports sort failures. RibbonButton gets the command id, style and icon from the init hooks, and
 * no text resource is overridden. When updateSelected receives a state bundle, a known error code
 * in it becomes a short bottom toast.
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
 * 스프레드시트 리본메뉴 -홈-> 정렬 -> 오름차순 버튼 클래스
 * </pre>
 * @category 스프레드시트 리본메뉴 홈 탭
 */
public class BtnCellSortAsc extends RibbonButton { 

	public BtnCellSortAsc() {
		super();
	}
	
	public BtnCellSortAsc(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnCellSortAsc createInstance(RibbonControlStyle ellipsis) {
		return new BtnCellSortAsc(ellipsis);
	}

	/**
	 * Exposes publicly the same id that initCommand returns.
	 */
	public String getCommand(){
		return CommandIds.CELL_SORT_ASC;
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.CELL_SORT_ASC;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL_SMALL_ICON;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_ascending;
	}
	
	@Override
	protected  void updateSelected(Bundle bundle) {
		// Bundle.getString with a default returns that default for a missing key or a null value,
		// so the switch below never receives null.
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
		
		// Any other code, for example from a missing key, leaves toastMsgId at 0 and returns
		// without a toast.
		if(toastMsgId == 0)
			return;
		
		ToastHelper.instance.showBottomToastWithDuration(mContext, mContext.getResources().getText(toastMsgId), Toast.LENGTH_SHORT);
	}
}

/*
 * Chart data-edit button. initCommand also sets mIsUiCommand as a side effect. onClick reads the
 * current chart data properties from mListener, sends them with the command, then hides the ribbon
 * panel. Without those properties the click does nothing.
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
 * 차트 리본 바 차트탭 데이터 편집 버튼 클래스
 * </pre>
 */
public class BtnChartEditData  extends RibbonButton implements View.OnClickListener{ 
	
	public BtnChartEditData() {
		super();
	}
	
	public BtnChartEditData(RibbonControlStyle ellipsis) {
		super(ellipsis);
	}
	
	public static BtnChartEditData createInstance(RibbonControlStyle ellipsis) {
		return new BtnChartEditData(ellipsis);
	}
	
	/**
	 * The UI-command flag is set as a side effect of this hook, not in a constructor.
	 */
	@Override
	protected String initCommand() {
		this.mIsUiCommand = true;
		return CommandIds.CHART_EDIT_DATA;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
	}

	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_data_edit;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_chart_edit_data;
	}

	@Override
	protected View.OnClickListener initOnClickListener() {
		return this;
	}
	
	@Override
	public void onClick(View v) {
		Bundle state = mListener.getProperties(CommandIds.CHART_DATA_PROPERTIES);
		// A null properties bundle aborts the click: no command is sent and the panel stays open.
		if (state == null) {
			return;
		}
		
		mListener.onCommand(mCommand, state);
		
		// Hiding happens only after the command has been dispatched, and only if a panel listener
		// is attached.
		if (mPanelStateChangeListener != null) {
			mPanelStateChangeListener.hideRibbonPanel();
		}
	}
}

/*
 * Builds a drop-down of three icon-only panel buttons for picking an icon-set conditional format,
 * and turns a tap into a command. Unlike the highlight-rule drop-downs, it adds no subtitle, no
 * button text and no view tags. Instead, onClick identifies the tapped button by comparing the
 * view with each button's getView(). The chosen set goes to mListener with mCommand, and the
 * Bundle's only entry is "type"; there is no "sub-type".
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdCellConditionalFormattingIconSets extends RibbonDropDown implements View.OnClickListener {
	private RibbonButton mBtnCellConditionalFormattingIconSet3WayArrow;
	private RibbonButton mBtnCellConditionalFormattingIconSet4ColorTrafficLight;
	private RibbonButton mBtnCellConditionalFormattingIconSet5TypeCircle;

	public DdCellConditionalFormattingIconSets() {
		
	}

	/**
	 * DdCellConditionalFormattingIconSets클래스의 생성자
	 * @param eStyle
	 */
	public DdCellConditionalFormattingIconSets(RibbonControlStyle eStyle) {
		super(eStyle);
	}

	/**
	 * DdCellConditionalFormattingIconSets의 인스턴스를 생성하는 메소드
	 * @param eStyle 생성할 RibbonControl의 타입
	 * @return 생성된 RibbonControl의 인스턴스
	 */
	public static DdCellConditionalFormattingIconSets createInstance(RibbonControlStyle eStyle) {
		return new DdCellConditionalFormattingIconSets(eStyle);
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_condition_icon;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_conditional_formatting_icon_set;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected String initCommand() {
		return CommandIds.CELL_CONDITIONAL_FORMATTING_ICON_SET;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		// Each button gets only an icon resource. These fields must keep their buttons, because
		// onClick matches the tapped view against each button's getView().
		mBtnCellConditionalFormattingIconSet3WayArrow = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingIconSet3WayArrow.setOnClickListener(this);
		mBtnCellConditionalFormattingIconSet3WayArrow.setIconResource(R.drawable.p7_rb_ico_conditionicon01arrow);
		mBtnCellConditionalFormattingIconSet3WayArrow.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnCellConditionalFormattingIconSet3WayArrow);
		
		mBtnCellConditionalFormattingIconSet4ColorTrafficLight = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingIconSet4ColorTrafficLight.setOnClickListener(this);
		mBtnCellConditionalFormattingIconSet4ColorTrafficLight.setIconResource(R.drawable.p7_rb_ico_conditionicon03traffic);
		mBtnCellConditionalFormattingIconSet4ColorTrafficLight.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnCellConditionalFormattingIconSet4ColorTrafficLight);
		
		mBtnCellConditionalFormattingIconSet5TypeCircle = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnCellConditionalFormattingIconSet5TypeCircle.setOnClickListener(this);
		mBtnCellConditionalFormattingIconSet5TypeCircle.setIconResource(R.drawable.p7_rb_ico_conditionicon02quarter);
		mBtnCellConditionalFormattingIconSet5TypeCircle.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		panelBox.addRibbonControl(mBtnCellConditionalFormattingIconSet5TypeCircle);
		
	}

	@Override
	protected void onRibbonControlClick(View v) {
		pushDropDown(v);
	}

	@Override
	protected void onPanelControlClick(View v) {
		pushDropDown(v);
	}

	@Override
	public void onClick(View v) {
		// The dismissal happens before the tapped view is matched, so it takes effect even when no
		// button matches.
		dismissDropDown(mContainerDialogTag);
		Bundle bundle = new Bundle();
		String strType;
		// The match is by reference against the views built in doLayoutDropDown. For example, a
		// tap on the traffic-light button gives "icon-set-4-traffic-light".
		if (v == mBtnCellConditionalFormattingIconSet3WayArrow.getView()) {
			strType = "icon-set-3-way-arrow";
		} else if (v ==  mBtnCellConditionalFormattingIconSet4ColorTrafficLight.getView()) {
			strType = "icon-set-4-traffic-light";
		} else if (v == mBtnCellConditionalFormattingIconSet5TypeCircle.getView()) {
			strType = "icon-set-5-type-circle";
		} else {
			// A view that matches none of the three ends the method without sending a command,
			// although the drop-down was already dismissed above.
			return;
		}
		
		// The icon-set kind travels in "type" alone, while the highlight-rule drop-downs put a
		// fixed kind there and the choice in "sub-type".
		bundle.putString("type", strType);
		mListener.onCommand(mCommand, bundle);
	}

}

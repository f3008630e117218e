/*
 * Builds a drop-down panel where the user picks a date-occurring highlight rule for conditional
 * cell formatting, and reports the pick as a command. doLayoutDropDown adds a subtitle and then
 * ten panel buttons. Each button gets a text resource, this object as its click listener, and a
 * string tag on its view that names the period. A click on the control itself, from the ribbon or
 * from a panel, goes to pushDropDown to open the drop-down. A click on one of the ten buttons
 * reaches onClick, which closes the drop-down and passes mCommand to mListener with a Bundle whose
 * "sub-type" is the clicked view's tag.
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

public class DdCellConditionalFormattingHighlightRulesDateOccurring extends RibbonDropDown implements View.OnClickListener {
	
	/**
	 * Only doLayoutDropDown writes these ten button fields. onClick does not compare against them;
	 * it reads the period from the clicked view's tag.
	 */
	private RibbonButton mBtnDateOccurringYesterday;
	private RibbonButton mBtnDateOccurringToday;
	private RibbonButton mBtnDateOccurringTomorrow;
	private RibbonButton mBtnDateOccurringLastWeek;
	private RibbonButton mBtnDateOccurringLastSevenDays;
	private RibbonButton mBtnDateOccurringThisWeek;
	private RibbonButton mBtnDateOccurringNextWeek;
	private RibbonButton mBtnDateOccurringLastMonth;
	private RibbonButton mBtnDateOccurringThisMonth;
	private RibbonButton mBtnDateOccurringNextMonth;

	/**
	 * This no-argument form runs only the superclass's no-argument constructor. The eStyle form
	 * below passes a style up instead.
	 */
	public DdCellConditionalFormattingHighlightRulesDateOccurring() {
		
	}

	/**
	 * DdCellConditionalFormattingHighlightRulesDateOccurring클래스의 생성자
	 * @param eStyle
	 */
	public DdCellConditionalFormattingHighlightRulesDateOccurring(RibbonControlStyle eStyle) {
		super(eStyle);
	}

	/**
	 * DdCellConditionalFormattingHighlightRulesDateOccurring의 인스턴스를 생성하는 메소드
	 * @param eStyle 생성할 RibbonControl의 타입
	 * @return 생성된 RibbonControl의 인스턴스
	 */
	public static DdCellConditionalFormattingHighlightRulesDateOccurring createInstance(RibbonControlStyle eStyle) {
		return new DdCellConditionalFormattingHighlightRulesDateOccurring(eStyle);
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_condition_emphasis06;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		return RibbonControlStyle.PANEL;
	}

	@Override
	protected String initCommand() {
		return CommandIds.CELL_CONDITIONAL_FORMATTING_HIGHLIGHT_RULES;
	}

	@Override
	protected int initDropDownWidth() {
		return 360;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		// The subtitle text is looked up through mContext each time the layout is built, and it is
		// added before any button.
		panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_description));

		// Each of the following blocks repeats the same steps. It creates a PANEL button,
		// registers this object so taps reach onClick, sets the label, builds the button's view
		// inside the panel box, tags that view with its sub-type string, and hands the button to
		// addRibbonControl.
		mBtnDateOccurringYesterday = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDateOccurringYesterday.setOnClickListener(this);
		mBtnDateOccurringYesterday.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_yesterday);
		mBtnDateOccurringYesterday.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		// onClick sends this tag unchanged as "sub-type". For example, tapping this button yields
		// type "date-occurring" and sub-type "yesterday".
		mBtnDateOccurringYesterday.getView().setTag("yesterday");
		panelBox.addRibbonControl(mBtnDateOccurringYesterday);
		
		mBtnDateOccurringToday = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDateOccurringToday.setOnClickListener(this);
		mBtnDateOccurringToday.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_today);
		mBtnDateOccurringToday.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		mBtnDateOccurringToday.getView().setTag("today");
		panelBox.addRibbonControl(mBtnDateOccurringToday);
		
		mBtnDateOccurringTomorrow = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDateOccurringTomorrow.setOnClickListener(this);
		mBtnDateOccurringTomorrow.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_tomorrow);
		mBtnDateOccurringTomorrow.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		mBtnDateOccurringTomorrow.getView().setTag("tomorrow");
		panelBox.addRibbonControl(mBtnDateOccurringTomorrow);
		
		// Buttons reach addRibbonControl in the order of these blocks, not the order the fields
		// are declared, so last seven days is added before last week here.
		mBtnDateOccurringLastSevenDays = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDateOccurringLastSevenDays.setOnClickListener(this);
		mBtnDateOccurringLastSevenDays.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_last_seven_days);
		mBtnDateOccurringLastSevenDays.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		// Tags use hyphenated forms such as "seven-days" and "last-week". Any receiver that
		// matches on sub-type must use these exact strings.
		mBtnDateOccurringLastSevenDays.getView().setTag("seven-days");
		panelBox.addRibbonControl(mBtnDateOccurringLastSevenDays);
		
		mBtnDateOccurringLastWeek = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDateOccurringLastWeek.setOnClickListener(this);
		mBtnDateOccurringLastWeek.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_last_week);
		mBtnDateOccurringLastWeek.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		mBtnDateOccurringLastWeek.getView().setTag("last-week");
		panelBox.addRibbonControl(mBtnDateOccurringLastWeek);
		
		mBtnDateOccurringThisWeek = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDateOccurringThisWeek.setOnClickListener(this);
		mBtnDateOccurringThisWeek.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_this_week);
		mBtnDateOccurringThisWeek.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		mBtnDateOccurringThisWeek.getView().setTag("this-week");
		panelBox.addRibbonControl(mBtnDateOccurringThisWeek);
		
		mBtnDateOccurringNextWeek = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDateOccurringNextWeek.setOnClickListener(this);
		mBtnDateOccurringNextWeek.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_next_week);
		mBtnDateOccurringNextWeek.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		mBtnDateOccurringNextWeek.getView().setTag("next-week");
		panelBox.addRibbonControl(mBtnDateOccurringNextWeek);
		
		mBtnDateOccurringLastMonth = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDateOccurringLastMonth.setOnClickListener(this);
		mBtnDateOccurringLastMonth.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_last_month);
		mBtnDateOccurringLastMonth.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		mBtnDateOccurringLastMonth.getView().setTag("last-month");
		panelBox.addRibbonControl(mBtnDateOccurringLastMonth);
		
		mBtnDateOccurringThisMonth = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDateOccurringThisMonth.setOnClickListener(this);
		mBtnDateOccurringThisMonth.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_this_month);
		mBtnDateOccurringThisMonth.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		mBtnDateOccurringThisMonth.getView().setTag("this-month");
		panelBox.addRibbonControl(mBtnDateOccurringThisMonth);
		
		mBtnDateOccurringNextMonth = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDateOccurringNextMonth.setOnClickListener(this);
		mBtnDateOccurringNextMonth.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_date_occurring_next_month);
		mBtnDateOccurringNextMonth.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		mBtnDateOccurringNextMonth.getView().setTag("next-month");
		panelBox.addRibbonControl(mBtnDateOccurringNextMonth);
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
		// The drop-down is dismissed before the Bundle is built, so it is already closed when the
		// listener's onCommand runs.
		dismissDropDown(mContainerDialogTag);
		Bundle bundle = new Bundle();
		bundle.putString("type", "date-occurring");
		// The cast relies on the clicked view carrying a String tag, and doLayoutDropDown sets one
		// on all ten button views. A view with no tag would give null here.
		bundle.putString("sub-type", (String)v.getTag());
		mListener.onCommand(mCommand, bundle);
	}

}

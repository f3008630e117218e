/*
 * Builds a drop-down with a subtitle and two panel buttons, labelled duplicate and unique, for
 * choosing a duplicate-value highlight rule. doLayoutDropDown tags each button's view with
 * "duplicate" or "unique". A tap on either button reaches onClick, which closes the drop-down and
 * passes mCommand to mListener. The Bundle carries "type" set to "duplicate-value" and "sub-type"
 * set to the tapped view's tag.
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

public class DdCellConditionalFormattingHighlightRulesDuplicateValue extends RibbonDropDown
															implements View.OnClickListener {
	private RibbonButton mBtnDuplicateValueDuplicate;
	private RibbonButton mBtnDuplicateValueUnique;

	public DdCellConditionalFormattingHighlightRulesDuplicateValue() {
		
	}

	/**
	 * DdCellConditionalFormattingHighlightRulesDuplicateValue클래스의 생성자
	 * @param eStyle
	 */
	public DdCellConditionalFormattingHighlightRulesDuplicateValue(RibbonControlStyle eStyle) {
		super(eStyle);
	}

	/**
	 * DdCellConditionalFormattingHighlightRulesDuplicateValue의 인스턴스를 생성하는 메소드
	 * @param eStyle 생성할 RibbonControl의 타입
	 * @return 생성된 RibbonControl의 인스턴스
	 */
	public static DdCellConditionalFormattingHighlightRulesDuplicateValue createInstance(RibbonControlStyle eStyle) {
		return new DdCellConditionalFormattingHighlightRulesDuplicateValue(eStyle);
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_condition_emphasis07;
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_cell_conditional_formatting_highlight_rules_duplicate_value;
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
		panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_cell_conditional_formatting_highlight_rules_duplicate_value_description));

		mBtnDuplicateValueDuplicate = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		// The label comes from the "dm_duplicate" string rather than a string under the
		// highlight-rules names, unlike the unique button below.
		mBtnDuplicateValueDuplicate.setTextResource(R.string.dm_duplicate);
		mBtnDuplicateValueDuplicate.setOnClickListener(this);
		
		mBtnDuplicateValueDuplicate.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		// onClick reads this tag as the "sub-type". Tapping this button sends type
		// "duplicate-value" with sub-type "duplicate".
		mBtnDuplicateValueDuplicate.getView().setTag("duplicate");
		panelBox.addRibbonControl(mBtnDuplicateValueDuplicate);
		
		mBtnDuplicateValueUnique = RibbonButton.createInstance(RibbonControlStyle.PANEL);
		mBtnDuplicateValueUnique.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_duplicate_value_unique);
		mBtnDuplicateValueUnique.setOnClickListener(this);
		mBtnDuplicateValueUnique.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
		// The second tag gives sub-type "unique" for the other button.
		mBtnDuplicateValueUnique.getView().setTag("unique");
		panelBox.addRibbonControl(mBtnDuplicateValueUnique);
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
		// The drop-down closes first. Then the fixed rule kind and the clicked view's tag are
		// packed into the Bundle. Tags are set only on the two button views built in
		// doLayoutDropDown.
		dismissDropDown(mContainerDialogTag);
		Bundle bundle = new Bundle();
		bundle.putString("type", "duplicate-value");
		bundle.putString("sub-type", (String)v.getTag());
		mListener.onCommand(mCommand, bundle);
	}

}

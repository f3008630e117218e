/*
 * Builds the highlight-rules drop-down: five text-and-icon buttons for greater than, less than,
 * between, equal to and contains text, followed by two nested drop-downs for date-occurring and
 * duplicate-value rules. The five buttons report taps to this object's onClick. onClick closes the
 * drop-down and sends a fixed highlight-cells command with a Bundle that names the rule type, its
 * title string and a sub-title string. The two nested drop-downs are not wired to onClick; instead
 * they share this drop-down's container dialog tag and receive mListener directly.
 * updateDropDownState greys out the contains-text button and both nested drop-downs when the
 * extended-rules command is reported disabled.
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

public class DdCellConditionalFormattingHighlightRules extends RibbonDropDown implements View.OnClickListener {
    
    /**
     * Rule buttons, each compared by reference in onClick; all are null until doLayoutDropDown
     * runs.
     */
    private RibbonButton mBtnCellConditionalFormattingHighlightGreaterThan;
    private RibbonButton mBtnCellConditionalFormattingHighlightLessThan;
    private RibbonButton mBtnCellConditionalFormattingHighlightBetween;
    private RibbonButton mBtnCellConditionalFormattingHighlightEqualTo;
    private RibbonButton mBtnCellConditionalFormattingHighlightContainText;
    
    /**
     * Held as the base RibbonDropDown type; outside layout only their getView() is used, to
     * disable them.
     */
    private RibbonDropDown mDdCellConditionalFormattingHighlightRulesDateOccurring;
    private RibbonDropDown mDdCellConditionalFormattingHighlightRulesDuplicateValue;
    
    public static DdCellConditionalFormattingHighlightRules createInstance(RibbonControlStyle controlStyle) {
        return new DdCellConditionalFormattingHighlightRules(controlStyle);
    }
    
    public DdCellConditionalFormattingHighlightRules() {
        super();
    }
    
    public DdCellConditionalFormattingHighlightRules(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }
    
    @Override
    protected void doLayoutDropDown(RibbonPanelBox box) {
        // Buttons are added in display order, each with the full PANEL style, a text label and an
        // icon. The label resource is reused as the dialog title in onClick.
        mBtnCellConditionalFormattingHighlightGreaterThan = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnCellConditionalFormattingHighlightGreaterThan.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_greater_than);
        mBtnCellConditionalFormattingHighlightGreaterThan.setIconResource(R.drawable.ribbon_big_ico_condition_emphasis01);
        mBtnCellConditionalFormattingHighlightGreaterThan.setOnClickListener(this);
        mBtnCellConditionalFormattingHighlightGreaterThan.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
        box.addRibbonControl(mBtnCellConditionalFormattingHighlightGreaterThan);
        
        mBtnCellConditionalFormattingHighlightLessThan = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnCellConditionalFormattingHighlightLessThan.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_less_than);
        mBtnCellConditionalFormattingHighlightLessThan.setIconResource(R.drawable.ribbon_big_ico_condition_emphasis02);
        mBtnCellConditionalFormattingHighlightLessThan.setOnClickListener(this);
        mBtnCellConditionalFormattingHighlightLessThan.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
        box.addRibbonControl(mBtnCellConditionalFormattingHighlightLessThan);
        
        mBtnCellConditionalFormattingHighlightBetween = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnCellConditionalFormattingHighlightBetween.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_between);
        mBtnCellConditionalFormattingHighlightBetween.setIconResource(R.drawable.ribbon_big_ico_condition_emphasis03);
        mBtnCellConditionalFormattingHighlightBetween.setOnClickListener(this);
        mBtnCellConditionalFormattingHighlightBetween.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
        box.addRibbonControl(mBtnCellConditionalFormattingHighlightBetween);
        
        mBtnCellConditionalFormattingHighlightEqualTo = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnCellConditionalFormattingHighlightEqualTo.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_equal_to);
        mBtnCellConditionalFormattingHighlightEqualTo.setIconResource(R.drawable.ribbon_big_ico_condition_emphasis04);
        mBtnCellConditionalFormattingHighlightEqualTo.setOnClickListener(this);
        mBtnCellConditionalFormattingHighlightEqualTo.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
        box.addRibbonControl(mBtnCellConditionalFormattingHighlightEqualTo);
        
        mBtnCellConditionalFormattingHighlightContainText = RibbonButton.createInstance(RibbonControlStyle.PANEL);
        mBtnCellConditionalFormattingHighlightContainText.setTextResource(R.string.ribbon_cell_conditional_formatting_highlight_rules_contain_text);
        mBtnCellConditionalFormattingHighlightContainText.setIconResource(R.drawable.ribbon_big_ico_condition_emphasis05);
        mBtnCellConditionalFormattingHighlightContainText.setOnClickListener(this);
        mBtnCellConditionalFormattingHighlightContainText.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
        box.addRibbonControl(mBtnCellConditionalFormattingHighlightContainText);
        
        // The nested drop-downs get the same container dialog tag as this one and mListener rather
        // than this, so their selections are not handled by onClick below.
        mDdCellConditionalFormattingHighlightRulesDateOccurring = DdCellConditionalFormattingHighlightRulesDateOccurring.createInstance(RibbonControlStyle.PANEL);
        mDdCellConditionalFormattingHighlightRulesDateOccurring.setContainerDialogFragment(mContainerDialogTag);
        mDdCellConditionalFormattingHighlightRulesDateOccurring.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), mListener);
        box.addRibbonControl(mDdCellConditionalFormattingHighlightRulesDateOccurring);
        
        mDdCellConditionalFormattingHighlightRulesDuplicateValue = DdCellConditionalFormattingHighlightRulesDuplicateValue.createInstance(RibbonControlStyle.PANEL);
        mDdCellConditionalFormattingHighlightRulesDuplicateValue.setContainerDialogFragment(mContainerDialogTag);
        mDdCellConditionalFormattingHighlightRulesDuplicateValue.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), mListener);
        box.addRibbonControl(mDdCellConditionalFormattingHighlightRulesDuplicateValue);
    }
    
    /**
     * Dereferences fields built in doLayoutDropDown, so it relies on layout having run. Greater
     * than, less than, between and equal to are never touched here, and when the command is
     * enabled nothing changes at all.
     */
    @Override
    protected void updateDropDownState() {
        // Text, date and duplicate rules are turned off when this command is disabled.
        if(!mListener.getEnabled(CommandIds.CONDITIONAL_FORMATTING_EXTENDED_RULES)) {
            mBtnCellConditionalFormattingHighlightContainText.getView().setEnabled(false);
            mDdCellConditionalFormattingHighlightRulesDateOccurring.getView().setEnabled(false);
            mDdCellConditionalFormattingHighlightRulesDuplicateValue.getView().setEnabled(false);
        }
    }
    
    @Override
    protected String initCommand() {
        return CommandIds.CONDITIONAL_FORMATTING_HIGHLIGHT_RULES;
    }
    
    @Override
    protected int initTextResource() {
        return R.string.ribbon_cell_conditional_formatting_highlight_rules;
    }
    
    @Override
    protected int initIconResource() {
        // Reuses the greater-than button's icon as this drop-down's own icon.
        return R.drawable.ribbon_big_ico_condition_emphasis01;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }
    
    @Override
    protected int initDropDownWidth() {
        return 360;
    }
    
    @Override
    protected void onRibbonControlClick(View view) {
        // Ribbon and panel clicks both open the drop-down through pushDropDown with the tapped
        // view.
        pushDropDown(view);
    }
    
    @Override
    protected void onPanelControlClick(View view) {
        pushDropDown(view);
    }

    @Override
    public void onClick(View view) {
        // Dismissal happens before matching, so an unmatched view still closes the drop-down.
        dismissDropDown(mContainerDialogTag);
        Bundle bundle = new Bundle();
        // Every branch that continues assigns this, and the final else returns, which is what lets
        // the compiler accept its use after the chain.
        int subTitle;
        // Each branch fills three values: a type string, a title that is the button's own label
        // resource, and a sub-title resource. Example: tapping less than yields type less-than,
        // the less-than label as title, and IDS_DLG_CONFORMAT_SMALLER_THAN_MENU as sub-title.
        if(view == mBtnCellConditionalFormattingHighlightGreaterThan.getView()){
            subTitle = R.string.IDS_DLG_CONFORMAT_LARGER_THAN_MENU;
            bundle.putString("type", "greater-than");
            bundle.putInt("title", R.string.ribbon_cell_conditional_formatting_highlight_rules_greater_than);
        } else if(view == mBtnCellConditionalFormattingHighlightLessThan.getView()){
            subTitle = R.string.IDS_DLG_CONFORMAT_SMALLER_THAN_MENU;
            bundle.putString("type", "less-than");
            bundle.putInt("title", R.string.ribbon_cell_conditional_formatting_highlight_rules_less_than);
        } else if(view == mBtnCellConditionalFormattingHighlightBetween.getView()){
            subTitle = R.string.IDS_DLG_CONFORMAT_BETWEEN_VALUE_MENU;
            bundle.putString("type", "between");
            bundle.putInt("title", R.string.ribbon_cell_conditional_formatting_highlight_rules_between);
        } else if(view == mBtnCellConditionalFormattingHighlightEqualTo.getView()){
            subTitle = R.string.IDS_DLG_CONFORMAT_EQUAL_THAN_MENU;
            bundle.putString("type", "equal-to");
            bundle.putInt("title", R.string.ribbon_cell_conditional_formatting_highlight_rules_equal_to);
        } else if(view == mBtnCellConditionalFormattingHighlightContainText.getView()){
            subTitle = R.string.IDS_DLG_CONFORMAT_NEXT_TEXT_MENU;
            bundle.putString("type", "contain-text");
            bundle.putInt("title", R.string.ribbon_cell_conditional_formatting_highlight_rules_contain_text);
        } else {
            // Any view other than the five buttons sends nothing.
            return;
        }
        
        // sub-title is written after the chain because it is the one value every branch sets
        // through a local instead of directly into the bundle.
        bundle.putInt("sub-title", subTitle);
        // The command sent is the fixed highlight-cells id, not this drop-down's own
        // highlight-rules id, so the five rules share one command and differ only in the bundle.
        mListener.onCommand(CommandIds.CONDITIONAL_FORMATTING_HIGHLIGHT_CELLS, bundle);
    }
}

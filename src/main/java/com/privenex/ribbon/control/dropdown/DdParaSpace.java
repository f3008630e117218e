/*
 * Paragraph line spacing drop-down with toggle buttons for multiples 1, 1.5 and 2, followed by an
 * entry for a spacing options panel. A button click sends type "multiple" and its value as a
 * double to PARAGRAPH_SPACE, then closes the drop-down. When the drop-down is refreshed,
 * updateDropDownState reads the current spacing back from the listener and selects the matching
 * button. Ribbon and panel clicks on the control itself only open the drop-down.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdParaSpace extends RibbonDropDown implements View.OnClickListener {

    /** 텍스트 줄간격 "선 크기1" 버튼 */
    private RibbonToggleButton mTbParaSpaceMultipleOne;

    /** 텍스트 줄간격 "선 크기1.5" 버튼 */
    private RibbonToggleButton mTbParaSpaceMultipleOneAndHalf;

    /** 텍스트 줄간격 "선 크기2" 버튼 */
    private RibbonToggleButton mTbParaSpaceMultipleTwo;

    public DdParaSpace() {
        super();
    }

    public DdParaSpace(RibbonControlStyle ribbonType) {
        super(ribbonType);
    }

    public static DdParaSpace createInstance(RibbonControlStyle ribbonType) {
        return new DdParaSpace(ribbonType);
    }

    /**
     * Each toggle gets a null command listener and this as its click listener; onClick tells them
     * apart by comparing views.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {

        // Paragraph Space Multiple One
        mTbParaSpaceMultipleOne = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbParaSpaceMultipleOne.setTextResource(R.string.ribbon_paragraph_space_multiple_one);
        mTbParaSpaceMultipleOne.setOnClickListener(this);
        mTbParaSpaceMultipleOne.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbParaSpaceMultipleOne);

        // Paragraph Space Multiple One And Half
        mTbParaSpaceMultipleOneAndHalf = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbParaSpaceMultipleOneAndHalf.setTextResource(R.string.ribbon_paragraph_space_multiple_one_and_half);
        mTbParaSpaceMultipleOneAndHalf.setOnClickListener(this);
        mTbParaSpaceMultipleOneAndHalf.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbParaSpaceMultipleOneAndHalf);

        // Paragraph Space Multiple Two
        mTbParaSpaceMultipleTwo = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbParaSpaceMultipleTwo.setTextResource(R.string.ribbon_paragraph_space_multiple_two);
        mTbParaSpaceMultipleTwo.setOnClickListener(this);
        mTbParaSpaceMultipleTwo.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbParaSpaceMultipleTwo);

        // Separator
        panelBox.addSeparator(false);

        // Paragraph Space Multiple Option
        DdParaSpaceOption paraSpaceOption = DdParaSpaceOption.createInstance(RibbonControlStyle.PANEL);
        paraSpaceOption.setTextResource(R.string.ribbon_paragraph_space_option);
        paraSpaceOption.setContainerDialogFragment(initDropDownTag());
        paraSpaceOption.setPanelStateChangeListener(mPanelStateChangeListener);
        paraSpaceOption.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
        panelBox.addRibbonControl(paraSpaceOption);
    }

    @Override
    protected String initCommand() {
        return CommandIds.PARAGRAPH_SPACE;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_linespacing;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return (mIsRibbonBar == true)? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_line_paragraph_space;
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();
        bundle.putString("type", "multiple");

        // Views are compared by identity against each toggle's view.
        if(view == mTbParaSpaceMultipleOne.getView())
        {
            bundle.putDouble("double-value", 1.0);
            mListener.onCommand(mCommand, bundle);
        }
        else if(view == mTbParaSpaceMultipleOneAndHalf.getView())
        {
            bundle.putDouble("double-value", 1.5);
            mListener.onCommand(mCommand, bundle);
        }
        else if(view == mTbParaSpaceMultipleTwo.getView())
        {
            bundle.putDouble("double-value", 2.0);
            mListener.onCommand(mCommand, bundle);
        }
        else
        {
            // Any other view returns early and leaves the drop-down open.
            return;
        }

        // Reached only after one of the three commands was sent.
        dismissDropDown(initDropDownTag());
    }

    @Override
    protected void onPanelControlClick(View controller) {
        createDropDown(controller);
    }

    @Override
    protected void onRibbonControlClick(View controller) {
        createDropDown(controller);
    }

    @Override
    protected void updateDropDownState() {
        // With no properties, every button keeps its current state.
        Bundle properties = mListener.getProperties(mCommand);

        if(properties == null) {
            return;
        }

        String type = properties.getString("type", "");
        if(type.equalsIgnoreCase("multiple")) {

            // Scaling by 10 and truncating to int avoids comparing doubles exactly: 1.5 becomes
            // 15, 1.59 also becomes 15, and 1.25 becomes 12, which matches no button. A missing
            // value counts as 1.0 and selects the first button.
            int value = (int)(10*properties.getDouble("double-value", 1.0));

            // Buttons are only set selected here, never cleared.
            if(value == 10) {
                mTbParaSpaceMultipleOne.getView().setSelected(true);

            } else if(value == 15) {
                mTbParaSpaceMultipleOneAndHalf.getView().setSelected(true);

            } else if(value == 20) {
                mTbParaSpaceMultipleTwo.getView().setSelected(true);
            }
        }
    }
}

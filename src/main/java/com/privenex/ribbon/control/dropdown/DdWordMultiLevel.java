/*
 * Implements the ribbon drop-down for picking a multi-level list style and its starting number.
 * doLayoutDropDown builds one row of four toggle buttons and an integer spin. updateDropDownState
 * then reads the current style and start number from mListener.getProperties and marks the
 * matching button and spin value. A button click sends the chosen "type" string under mCommand,
 * and a spin change sends "start-number" under WORD_NUMBERING_START. The four strings ("none",
 * "digit", "digit-dot", "digit-hyphen") are written by onClick and matched by updateDropDownState,
 * so the two lists have to stay in step.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdWordMultiLevel extends RibbonDropDown implements View.OnClickListener, RibbonSpin.ValueChangedListener {

    public DdWordMultiLevel() { }
    public DdWordMultiLevel( RibbonControlStyle style ) { super(style); }
    public static DdWordMultiLevel createInstance( RibbonControlStyle style ) {
        return new DdWordMultiLevel(style);
    }

    @Override
    protected int initTextResource() { return R.string.ribbon_word_mulit_level; }

    @Override
    protected int initIconResource() { return R.drawable.ribbon_big_ico_multilevel; }

    @Override
    protected String initCommand() { return CommandIds.WORD_MULTI_LEVEL; }

    /**
     * The 248 returned here is also passed as the spin width in doLayoutDropDown, so changing it
     * resizes the drop-down and the spin together.
     */
    @Override
    protected int initDropDownWidth() { return 248; }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() { return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL; }


    /**
     * Both ribbon and panel clicks only open the drop-down; commands are sent later from onClick
     * and onValueChanged.
     */
    @Override
    protected void onRibbonControlClick(View view) { createDropDown(view); }

    @Override
    protected void onPanelControlClick(View view) { createDropDown(view); }


    /**
     * If mCommand has no properties, this returns before touching either the buttons or the spin,
     * so the spin keeps whatever value and enabled state it had.
     */
    @Override
    protected void updateDropDownState() {
        String type;
        Bundle bundle = mListener.getProperties(mCommand);
        if (bundle == null)
            return;
        // A missing key yields "", which matches no case, so no button is selected and the spin
        // stays enabled.
        type = bundle.getString("type", "");
        RibbonControl control;

        // The spin is re-enabled before the switch so that it is usable for every type except
        // "none", the only branch that turns it off again.
        mSpWordMultiLevelStartAt.setEnabled(true);
        switch(type) {
            case "none":
                control = mTbWordMultiLevelNone;
                control.getView().setSelected(true);
                mSpWordMultiLevelStartAt.setEnabled(false);
                break;

            case "digit":
                control = mTbWordMultiLevelDigit;
                control.getView().setSelected(true);
                break;

            case "digit-dot":
                control = mTbWordMultiLevelDigitDot;
                control.getView().setSelected(true);
                break;

            case "digit-hyphen":
                control = mTbWordMultiLevelDigitHyphen;
                control.getView().setSelected(true);
                break;
        }
        // The start number comes from a separate command's properties; when those are absent, the
        // spin keeps its previous value. A missing key falls back to 1, the spin's minimum.
        bundle = mListener.getProperties(CommandIds.WORD_NUMBERING_START);
        if (bundle == null)
            return;

        mSpWordMultiLevelStartAt.setSelectedValue(bundle.getInt("start-number", 1));
    }

    /**
     * Each toggle button is created inside compoundControls.getView(), so the row must be created
     * against the panel box first. The row, separator, subtitle and spin are added in display
     * order.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {

        // 버튼 레이어
        RibbonCompoundControls compoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        compoundControls.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

        // 없음
        mTbWordMultiLevelNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordMultiLevelNone.setIconResource(R.drawable.ribbon_big_ico_none);
        mTbWordMultiLevelNone.setOnClickListener(this);
        mTbWordMultiLevelNone.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordMultiLevelNone);

        // 숫자
        mTbWordMultiLevelDigit = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordMultiLevelDigit.setIconResource(R.drawable.ribbon_big_ico_numbering_12);
        mTbWordMultiLevelDigit.setOnClickListener(this);
        mTbWordMultiLevelDigit.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordMultiLevelDigit);

        // 숫자 점
        mTbWordMultiLevelDigitDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordMultiLevelDigitDot.setIconResource(R.drawable.ribbon_big_ico_numbering_13);
        mTbWordMultiLevelDigitDot.setOnClickListener(this);
        mTbWordMultiLevelDigitDot.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordMultiLevelDigitDot);

        // 숫자 하이픈
        mTbWordMultiLevelDigitHyphen = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordMultiLevelDigitHyphen.setIconResource(R.drawable.ribbon_big_ico_numbering_14);
        mTbWordMultiLevelDigitHyphen.setOnClickListener(this);
        mTbWordMultiLevelDigitHyphen.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordMultiLevelDigitHyphen);

        panelBox.addRibbonControl(compoundControls);
        panelBox.addSeparator(false);

        // 시작 번호
        panelBox.addSubtitle( mContext.getResources().getString(R.string.ribbon_word_numbering_start_at) );

        mSpWordMultiLevelStartAt = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        // The spin is an integer list from 1 to 300 in steps of 1. onValueChanged parses the
        // spin's text with Integer.parseInt, which relies on this integer data type.
        mSpWordMultiLevelStartAt.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 1.0, 300.0, 1.0);
        mSpWordMultiLevelStartAt.setIsRibbonBar(mIsRibbonBar);
        mSpWordMultiLevelStartAt.setSpinWidth( initDropDownWidth() );
        mSpWordMultiLevelStartAt.setValueChangedListener(this);
        mSpWordMultiLevelStartAt.setIsRibbonBar(mIsRibbonBar);
        mSpWordMultiLevelStartAt.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mSpWordMultiLevelStartAt);
    }

    /**
     * These are assigned only in doLayoutDropDown. updateDropDownState and onClick dereference
     * them, so both rely on the layout having run first.
     */
    private RibbonToggleButton  mTbWordMultiLevelNone;
    private RibbonToggleButton  mTbWordMultiLevelDigit;
    private RibbonToggleButton  mTbWordMultiLevelDigitDot;
    private RibbonToggleButton  mTbWordMultiLevelDigitHyphen;
    private RibbonSpin          mSpWordMultiLevelStartAt;

    /**
     * The drop-down is dismissed before the clicked view is identified, so even a view that
     * matches none of the four buttons closes it, though such a view sends no command. Views are
     * matched by identity against each button's getView().
     */
    @Override
    public void onClick(View v) {
        this.dismissDropDown( initDropDownTag() );
        Bundle bundle = new Bundle();
        String typeValue = "";
        if ( v == mTbWordMultiLevelNone.getView() )
            typeValue = "none";
        else if ( v == mTbWordMultiLevelDigit.getView() )
            typeValue = "digit";
        else if ( v == mTbWordMultiLevelDigitDot.getView() )
            typeValue = "digit-dot";
        else if ( v == mTbWordMultiLevelDigitHyphen.getView() )
            typeValue = "digit-hyphen";
        else
            return;

        bundle.putString( "type", typeValue );
        mListener.onCommand(mCommand, bundle);
    }

    /**
     * The spin text is parsed as an int and sent under WORD_NUMBERING_START with the key
     * "start-number". That is the same command and key updateDropDownState reads back, so for
     * example picking 5 sends start-number=5.
     */
    @Override
    public void onValueChanged(View control, String strValue) {
        Bundle bundle = new Bundle();

        bundle.putInt( "start-number", Integer.parseInt(strValue) );
        mListener.onCommand(CommandIds.WORD_NUMBERING_START, bundle);
    }
}

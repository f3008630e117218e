/*
 * Implements the ribbon drop-down for single-level numbering: nine style toggle buttons laid out
 * in two rows of six, a start-number spin, and a quick-access shortcut. doLayoutDropDown builds
 * the controls, and updateDropDownState marks the style and start value reported by
 * mListener.getProperties. onClick and onValueChanged send the user's choice back through
 * mListener.onCommand. A style travels as a "type" string under mCommand and the start value as
 * "start-number" under WORD_NUMBERING_START. The nine type strings in onClick must match the cases
 * in updateDropDownState.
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

public class DdWordNumbering extends RibbonDropDown implements View.OnClickListener, RibbonSpin.ValueChangedListener {

    public DdWordNumbering() { }
    public DdWordNumbering( RibbonControlStyle style ) { super(style); }
    public static DdWordNumbering createInstance( RibbonControlStyle style ) {
        return new DdWordNumbering(style);
    }

    @Override
    protected int initTextResource() { return R.string.ribbon_numbering; }

    @Override
    protected int initIconResource() { return R.drawable.ribbon_big_ico_numbering; }

    @Override
    protected String initCommand() { return CommandIds.WORD_NUMBERING; }

    /**
     * The 360 returned here is also used as the spin width in doLayoutDropDown.
     */
    @Override
    protected int initDropDownWidth() { return 360; }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() { return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL; }

    /**
     * The quick-access click sends a command directly without opening the drop-down. A selected
     * view sends "none", and an unselected one sends "digit-dot", the same string the digit-dot
     * button sends.
     */
    @Override
    protected void onQATControlClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", view.isSelected() ? "none" : "digit-dot");
        mListener.onCommand(mCommand, bundle);
    }

    /**
     * Ribbon and panel clicks only open the drop-down; style and start commands are sent from
     * onClick and onValueChanged.
     */
    @Override
    protected void onRibbonControlClick(View view) { createDropDown(view); }

    @Override
    protected void onPanelControlClick(View view) { createDropDown(view); }

    /**
     * When mCommand has no properties, this returns early and leaves both the buttons and the spin
     * untouched.
     */
    @Override
    protected void updateDropDownState() {
        String type;
        Bundle bundle = mListener.getProperties(mCommand);
        if (bundle == null)
            return;
        // A missing "type" yields "", which matches none of the nine cases, so no button is
        // selected and the spin stays enabled.
        type = bundle.getString("type", "");
        RibbonControl control;

        // The spin is enabled before the switch so that only "none" disables it here; the "on"
        // flag read below can disable it again.
        mSpWordNumberingStartAt.setEnabled(true);
        switch(type) {
            case "none":
                control = mTbWordNumberingNone;
                control.getView().setSelected(true);
                mSpWordNumberingStartAt.setEnabled(false);
                break;

            case "digit-dot":
                control = mTbWordNumberingDigitDot;
                control.getView().setSelected(true);
                break;

            case "space-digit-dot":
                control = mTbWordNumberingSpaceDigitDot;
                control.getView().setSelected(true);
                break;

            case "circle-digit":
                control = mTbWordNumberingCircleDigit;
                control.getView().setSelected(true);
                break;

            case "upper-roman":
                control = mTbWordNumberingUpperRoman;
                control.getView().setSelected(true);
                break;

            case "lower-roman":
                control = mTbWordNumberingLowerRoman;
                control.getView().setSelected(true);
                break;

            case "korean-parenthesis":
                control = mTbWordNumberingKoreanParenthesis;
                control.getView().setSelected(true);
                break;

            case "chosung-parenthesis":
                control = mTbWordNumberingChosungParenthesis;
                control.getView().setSelected(true);
                break;

            case "upper-alphabet":
                control = mTbWordNumberingUpperAlphabet;
                control.getView().setSelected(true);
                break;
        }
        // The start number is read from a separate command. If that command has no properties, the
        // spin keeps its previous value and enabled state.
        bundle = mListener.getProperties(CommandIds.WORD_NUMBERING_START);
        if (bundle == null)
            return;
        // A missing "on" counts as true. When it is false, the spin is disabled regardless of the
        // type selected above, but the value is still set. For example, type "digit-dot" with
        // on=false and start-number=5 selects the digit-dot button and leaves the spin disabled
        // showing 5. A missing "start-number" shows 1.
        if( !bundle.getBoolean( "on", true ) )
            mSpWordNumberingStartAt.setEnabled(false);
        mSpWordNumberingStartAt.setSelectedValue(bundle.getInt("start-number", 1));
    }

    /**
     * Buttons are created inside their row's view, so each row is created against the panel box
     * before its buttons. Rows, separator, subtitle and spin are then added to the panel box in
     * display order.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {

        // 버튼 레이어
        RibbonCompoundControls compoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        compoundControls.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

        // 없음
        mTbWordNumberingNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordNumberingNone.setIconResource(R.drawable.ribbon_big_ico_none);
        mTbWordNumberingNone.setOnClickListener(this);
        mTbWordNumberingNone.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordNumberingNone);

        // 숫자
        mTbWordNumberingDigitDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordNumberingDigitDot.setIconResource(R.drawable.ribbon_big_ico_numbering_01);
        mTbWordNumberingDigitDot.setOnClickListener(this);
        mTbWordNumberingDigitDot.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordNumberingDigitDot);

        // 공백 숫자
        mTbWordNumberingSpaceDigitDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordNumberingSpaceDigitDot.setIconResource(R.drawable.ribbon_big_ico_numbering_11);
        mTbWordNumberingSpaceDigitDot.setOnClickListener(this);
        mTbWordNumberingSpaceDigitDot.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordNumberingSpaceDigitDot);

        // 원 숫자
        mTbWordNumberingCircleDigit = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordNumberingCircleDigit.setIconResource(R.drawable.ribbon_big_ico_numbering_02);
        mTbWordNumberingCircleDigit.setOnClickListener(this);
        mTbWordNumberingCircleDigit.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordNumberingCircleDigit);

        // 로마자(대)
        mTbWordNumberingUpperRoman = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordNumberingUpperRoman.setIconResource(R.drawable.ribbon_big_ico_numbering_03);
        mTbWordNumberingUpperRoman.setOnClickListener(this);
        mTbWordNumberingUpperRoman.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordNumberingUpperRoman);

        // 가, 나, 다
        mTbWordNumberingKoreanParenthesis = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordNumberingKoreanParenthesis.setIconResource(R.drawable.ribbon_big_ico_numbering_04);
        mTbWordNumberingKoreanParenthesis.setOnClickListener(this);
        mTbWordNumberingKoreanParenthesis.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordNumberingKoreanParenthesis);

        // The first row holds six buttons: none, digit-dot, space-digit-dot, circle-digit,
        // upper-roman and korean-parenthesis.
        panelBox.addRibbonControl(compoundControls);

        // 두 번째 버튼 레이어
        compoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        compoundControls.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

        // 초성(괄호)
        mTbWordNumberingChosungParenthesis = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordNumberingChosungParenthesis.setIconResource(R.drawable.ribbon_big_ico_numbering_05);
        mTbWordNumberingChosungParenthesis.setOnClickListener(this);
        mTbWordNumberingChosungParenthesis.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordNumberingChosungParenthesis);

        // A, B, C
        mTbWordNumberingUpperAlphabet = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordNumberingUpperAlphabet.setIconResource(R.drawable.ribbon_big_ico_numbering_06);
        mTbWordNumberingUpperAlphabet.setOnClickListener(this);
        mTbWordNumberingUpperAlphabet.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordNumberingUpperAlphabet);

        // 로마자(소)
        mTbWordNumberingLowerRoman = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbWordNumberingLowerRoman.setIconResource(R.drawable.ribbon_big_ico_numbering_07);
        mTbWordNumberingLowerRoman.setOnClickListener(this);
        mTbWordNumberingLowerRoman.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
        compoundControls.addRibbonControl(mTbWordNumberingLowerRoman);

        // 빈 자리를 채우는 비활성 버튼
        for(int i = 0; i < 3; i++) {
            RibbonToggleButton DisableIcon = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            DisableIcon.createRibbonControl(mContext, (ViewGroup) compoundControls.getView(), null);
            DisableIcon.getView().setEnabled(false);
            compoundControls.addRibbonControl(DisableIcon);
        }

        panelBox.addRibbonControl(compoundControls);
        panelBox.addSeparator(false);

        // 시작 번호
        panelBox.addSubtitle( mContext.getResources().getString(R.string.ribbon_word_numbering_start_at) );

        mSpWordNumberingStartAt = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        // The spin is an integer list from 1 to 300 in steps of 1. onValueChanged relies on this
        // integer data when it calls Integer.parseInt.
        mSpWordNumberingStartAt.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 1.0, 300.0, 1.0);
        mSpWordNumberingStartAt.setIsRibbonBar(mIsRibbonBar);
        mSpWordNumberingStartAt.setSpinWidth( initDropDownWidth() );
        mSpWordNumberingStartAt.setValueChangedListener(this);
        mSpWordNumberingStartAt.setIsRibbonBar(mIsRibbonBar);
        mSpWordNumberingStartAt.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mSpWordNumberingStartAt);
    }

    /**
     * These are assigned only in doLayoutDropDown, and updateDropDownState and onClick both
     * dereference them. The layout order differs from the onClick order, so the fields, not
     * positions, tie each button to its type string.
     */
    private RibbonToggleButton  mTbWordNumberingNone;
    private RibbonToggleButton  mTbWordNumberingDigitDot;
    private RibbonToggleButton  mTbWordNumberingSpaceDigitDot;
    private RibbonToggleButton  mTbWordNumberingCircleDigit;
    private RibbonToggleButton  mTbWordNumberingUpperRoman;
    private RibbonToggleButton  mTbWordNumberingKoreanParenthesis;
    private RibbonToggleButton  mTbWordNumberingChosungParenthesis;
    private RibbonToggleButton  mTbWordNumberingUpperAlphabet;
    private RibbonToggleButton  mTbWordNumberingLowerRoman;
    private RibbonSpin mSpWordNumberingStartAt;

    /**
     * Views are matched by identity against each button's getView(). An unmatched view returns
     * before the command and before the dismiss, so the drop-down stays open. A matched click
     * sends the command first and closes the drop-down afterwards.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        String typeValue = "";
        if ( v == mTbWordNumberingNone.getView() )
            typeValue = "none";
        else if ( v == mTbWordNumberingDigitDot.getView() )
            typeValue = "digit-dot";
        else if ( v == mTbWordNumberingSpaceDigitDot.getView() )
            typeValue = "space-digit-dot";
        else if ( v == mTbWordNumberingCircleDigit.getView() )
            typeValue = "circle-digit";
        else if ( v == mTbWordNumberingUpperRoman.getView() )
            typeValue = "upper-roman";
        else if ( v == mTbWordNumberingKoreanParenthesis.getView() )
            typeValue = "korean-parenthesis";
        else if ( v == mTbWordNumberingChosungParenthesis.getView() )
            typeValue = "chosung-parenthesis";
        else if ( v == mTbWordNumberingUpperAlphabet.getView() )
            typeValue = "upper-alphabet";
        else if ( v == mTbWordNumberingLowerRoman.getView() )
            typeValue = "lower-roman";
        else
            return;

        bundle.putString( "type", typeValue );
        mListener.onCommand(mCommand, bundle);

        this.dismissDropDown( initDropDownTag() );
    }

    /**
     * The spin text is parsed as an int and sent as "start-number" under WORD_NUMBERING_START, the
     * same command and key updateDropDownState reads back.
     */
    @Override
    public void onValueChanged(View control, String strValue) {
        Bundle bundle = new Bundle();

        bundle.putInt( "start-number", Integer.parseInt(strValue) );
        mListener.onCommand(CommandIds.WORD_NUMBERING_START, bundle);
    }
}

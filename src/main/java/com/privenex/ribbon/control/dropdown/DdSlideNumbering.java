/*
 * Offers slide numbering styles as eight toggle buttons in two rows of four, plus a start-at spin,
 * and sends the chosen style or start number to the listener. A button click maps the tapped view
 * to a type string, sends it under the numbering command and closes the drop-down. Spin changes go
 * out under the separate start-at command and leave the drop-down open. updateDropDownState reads
 * the current type and start number back, selects the matching button and enables the spin only
 * for a numbering style other than none. A quick-access click skips the drop-down and switches
 * between digit-dot and none.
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

public class DdSlideNumbering extends RibbonDropDown implements View.OnClickListener, RibbonSpin.ValueChangedListener {
    
    /**
     * onClick tells these buttons apart by comparing views; each one maps to one type string.
     */
    private RibbonToggleButton mTbSlideNumberingNone;
    private RibbonToggleButton mTbSlideNumberingDigitDot;
    private RibbonToggleButton mTbSlideNumberingCircleDigit;
    private RibbonToggleButton mTbSlideNumberingUpperRoman;
    private RibbonToggleButton mTbSlideNumberingUpperAlphabet;
    private RibbonToggleButton mTbSlideNumberingDigitParenthesis;
    private RibbonToggleButton mTbSlideNumberingLowerAlphabet;
    private RibbonToggleButton mTbSlideNumberingChineseDigit;
    
    /**
     * Start number; it is enabled only while a style other than none is active.
     */
    private RibbonSpin mSpSlideNumberingStartAt;
    
    public DdSlideNumbering() {
        
    }
    
    public DdSlideNumbering(RibbonControlStyle style) {
        super(style);
    }
    
    public static DdSlideNumbering createInstance(RibbonControlStyle style) {
        return new DdSlideNumbering(style);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonBox) {
        
        // First row: none, digit-dot, circle-digit and upper-roman.
        RibbonCompoundControls compoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        // Created before its buttons, whose createRibbonControl calls take this row's view.
        compoundControls.createRibbonControl(mContext, (ViewGroup)ribbonBox.getBoxView(), null);
        {
            mTbSlideNumberingNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbSlideNumberingNone.setIconResource(R.drawable.ribbon_big_ico_none);
            mTbSlideNumberingNone.setOnClickListener(this);
            mTbSlideNumberingNone.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
            compoundControls.addRibbonControl(mTbSlideNumberingNone);

            mTbSlideNumberingDigitDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbSlideNumberingDigitDot.setIconResource(R.drawable.ribbon_big_ico_numbering_01);
            mTbSlideNumberingDigitDot.setOnClickListener(this);
            mTbSlideNumberingDigitDot.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
            compoundControls.addRibbonControl(mTbSlideNumberingDigitDot);

            mTbSlideNumberingCircleDigit = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbSlideNumberingCircleDigit.setIconResource(R.drawable.ribbon_big_ico_numbering_02);
            mTbSlideNumberingCircleDigit.setOnClickListener(this);
            mTbSlideNumberingCircleDigit.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
            compoundControls.addRibbonControl(mTbSlideNumberingCircleDigit);
            
            mTbSlideNumberingUpperRoman = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbSlideNumberingUpperRoman.setIconResource(R.drawable.ribbon_big_ico_numbering_03);
            mTbSlideNumberingUpperRoman.setOnClickListener(this);
            mTbSlideNumberingUpperRoman.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
            compoundControls.addRibbonControl(mTbSlideNumberingUpperRoman);
        }
        ribbonBox.addRibbonControl(compoundControls);
        
        // Second row: upper-alphabet, digit-parenthesis, lower-alphabet and chinese-digit. These
        // buttons are added to this row's control list.
        RibbonCompoundControls secondCompoundControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        secondCompoundControls.createRibbonControl(mContext, (ViewGroup)ribbonBox.getBoxView(), null);
        {
            // The second row's buttons are created against the first row's view
            mTbSlideNumberingUpperAlphabet = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbSlideNumberingUpperAlphabet.setIconResource(R.drawable.ribbon_big_ico_numbering_06);
            mTbSlideNumberingUpperAlphabet.setOnClickListener(this);
            mTbSlideNumberingUpperAlphabet.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
            secondCompoundControls.addRibbonControl(mTbSlideNumberingUpperAlphabet);
            
            mTbSlideNumberingDigitParenthesis = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbSlideNumberingDigitParenthesis.setIconResource(R.drawable.ribbon_big_ico_numbering_08);
            mTbSlideNumberingDigitParenthesis.setOnClickListener(this);
            mTbSlideNumberingDigitParenthesis.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
            secondCompoundControls.addRibbonControl(mTbSlideNumberingDigitParenthesis);
            
            mTbSlideNumberingLowerAlphabet = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbSlideNumberingLowerAlphabet.setIconResource(R.drawable.ribbon_big_ico_numbering_09);
            mTbSlideNumberingLowerAlphabet.setOnClickListener(this);
            mTbSlideNumberingLowerAlphabet.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
            secondCompoundControls.addRibbonControl(mTbSlideNumberingLowerAlphabet);
            
            mTbSlideNumberingChineseDigit = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbSlideNumberingChineseDigit.setIconResource(R.drawable.ribbon_big_ico_numbering_10);
            mTbSlideNumberingChineseDigit.setOnClickListener(this);
            mTbSlideNumberingChineseDigit.createRibbonControl(mContext, (ViewGroup)compoundControls.getView(), null);
            secondCompoundControls.addRibbonControl(mTbSlideNumberingChineseDigit);
        }
        ribbonBox.addRibbonControl(secondCompoundControls);

        // A separator and a subtitle split the style buttons from the start-at spin.
        ribbonBox.addSeparator(true);
        ribbonBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_word_numbering_start_at));
        
        mSpSlideNumberingStartAt = RibbonSpin.createInstance(RibbonControlStyle.SPIN_ONE_ITEM);
        // Integer values from 1 to 32767, in steps of 1.
        mSpSlideNumberingStartAt.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 1.0, 32767.0, 1.0);
        // The spin spans the drop-down's full width of 248.
        mSpSlideNumberingStartAt.setSpinWidth(initDropDownWidth());
        mSpSlideNumberingStartAt.setValueChangedListener(this);
        // Gives the spin the same ribbon-bar flag this control holds.
        mSpSlideNumberingStartAt.setIsRibbonBar(this.mIsRibbonBar);
        mSpSlideNumberingStartAt.createRibbonControl(mContext, (ViewGroup)ribbonBox.getBoxView(), null);
        ribbonBox.addRibbonControl(mSpSlideNumberingStartAt);
    }
    
    @Override
    protected String initCommand() {
        return CommandIds.SLIDE_NUMBERING;
    }
    
    @Override
    protected int initDropDownWidth() {
        return 248;
    }
    
    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_numbering;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        if(mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL;
        }
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_numbering;
    }
    
    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    /**
     * Acts as a toggle without opening the drop-down. If the control's view is selected, none is
     * sent to turn numbering off; otherwise digit-dot is applied. Example: an unselected view
     * sends type digit-dot.
     */
    @Override
    protected void onQATControlClick(View v) {
        
        Bundle resultBundle = new Bundle();
        
        String slideNumberingType = "digit-dot";
        
        if(v.isSelected() == true) {
            slideNumberingType = "none";
        }
        
        resultBundle.putString("type", slideNumberingType);
        mListener.onCommand(mCommand, resultBundle);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    /**
     * Identifies the button by view identity. A view that matches none of the eight returns
     * without sending a command or closing the drop-down.
     */
    @Override
    public void onClick(View v) {
        // Every branch that reaches the send overwrites this default.
        String slideNumberingType = "none";
        
        if(v == mTbSlideNumberingNone.getView()) {
            slideNumberingType = "none";
        } else if(v == mTbSlideNumberingDigitDot.getView()) {
            slideNumberingType = "digit-dot";
        } else if(v == mTbSlideNumberingCircleDigit.getView()) {
            slideNumberingType = "circle-digit";
        } else if(v == mTbSlideNumberingUpperRoman.getView()) {
            slideNumberingType = "upper-roman";
        } else if(v == mTbSlideNumberingUpperAlphabet.getView()) {
            slideNumberingType = "upper-alphabet";
        } else if(v == mTbSlideNumberingDigitParenthesis.getView()) {
            slideNumberingType = "digit-parenthesis";
        } else if(v == mTbSlideNumberingLowerAlphabet.getView()) {
            slideNumberingType = "lower-alphabet";
        } else if(v == mTbSlideNumberingChineseDigit.getView()) {
            slideNumberingType = "chinese-digit";
        } else {
            return ;
        }
        
        Bundle resultBundle = new Bundle();
        resultBundle.putString("type", slideNumberingType);
        // The command is sent before the drop-down closes.
        mListener.onCommand(mCommand, resultBundle);
        
        dismissDropDown(initDropDownTag());
    }

    /**
     * Sends the new start number under SLIDE_NUMBERING_START_AT rather than mCommand, and leaves
     * the drop-down open so the value can be stepped further. parseInt throws
     * NumberFormatException if the text is not an integer.
     */
    @Override
    public void onValueChanged(View view, String value) {
        
        Bundle startNumberBundle = new Bundle();
        startNumberBundle.putInt("start-number", Integer.parseInt(value));
        
        mListener.onCommand(CommandIds.SLIDE_NUMBERING_START_AT, startNumberBundle);
        
    }
    
    /**
     * Refreshes the drop-down from the listener's current state. Example: type upper-roman with
     * start-number 5 selects the upper-roman button, shows 5 and enables the spin.
     */
    @Override
    protected void updateDropDownState() {
        RibbonControl dropDownComponent = null;
        
        Bundle listBundle = mListener.getProperties(mCommand);
        // Without type properties, no button is selected and the spin keeps its value and enabled
        // state.
        if(listBundle == null) {
            return;
        }
        
        // getString returns the default for a missing or null value, so the switch never sees
        // null. An unknown type selects nothing and leaves the flag false.
        String type = listBundle.getString("type", "");
        boolean isSlideNumberingStartAtSpinEnabled = false;
        
        switch(type) {
            // none selects its button but leaves the flag false, so the spin ends up disabled.
            case "none":
                dropDownComponent = this.mTbSlideNumberingNone;
                break;
            
            case "digit-dot":
                dropDownComponent = this.mTbSlideNumberingDigitDot;
                isSlideNumberingStartAtSpinEnabled = true;
                break;
                
            case "circle-digit":
                dropDownComponent = this.mTbSlideNumberingCircleDigit;
                isSlideNumberingStartAtSpinEnabled = true;
                break;
                
            case "upper-roman":
                dropDownComponent = this.mTbSlideNumberingUpperRoman;
                isSlideNumberingStartAtSpinEnabled = true;
                break;
                
            case "upper-alphabet":
                dropDownComponent = this.mTbSlideNumberingUpperAlphabet;
                isSlideNumberingStartAtSpinEnabled = true;
                break;
                
            case "digit-parenthesis":
                dropDownComponent = this.mTbSlideNumberingDigitParenthesis;
                isSlideNumberingStartAtSpinEnabled = true;
                break;
                
            case "lower-alphabet":
                dropDownComponent = this.mTbSlideNumberingLowerAlphabet;
                isSlideNumberingStartAtSpinEnabled = true;
                break;
                
            case "chinese-digit":
                dropDownComponent = this.mTbSlideNumberingChineseDigit;
                isSlideNumberingStartAtSpinEnabled = true;
                break;
        }
        
        // Null when the type matched no case.
        if(dropDownComponent != null) {
            dropDownComponent.getView().setSelected(true);
        }
        
        Bundle startNumberBundle = mListener.getProperties(CommandIds.SLIDE_NUMBERING_START_AT);
        // Without start-at properties, the spin keeps its old value and enabled state even if a
        // button was already selected above.
        if(startNumberBundle == null) {
            return;
        }

        // Defaults to 1, the spin's minimum, when the key is absent.
        mSpSlideNumberingStartAt.setSelectedValue(startNumberBundle.getInt("start-number", 1));
        mSpSlideNumberingStartAt.setEnabled(isSlideNumberingStartAtSpinEnabled);
    }

    /**
     * This override and updateState only defer to the base class.
     */
    @Override
    protected void updateSelected(Bundle listBundle) {
        super.updateSelected(listBundle);
    }
    
    @Override
    public void updateState() {
        super.updateState();
    }
}

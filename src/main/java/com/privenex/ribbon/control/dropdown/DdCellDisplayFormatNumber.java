/*
 * Shows a ribbon drop-down for number cell formatting with three settings: a decimal-places
 * spinner from 0 to 30, a thousands-separator switch, and five toggle buttons for how negative
 * numbers look. The settings live in mDecimalPlaces, mThousandSeparator and mNegativeIntegers.
 * Each handler that recognises its source updates one of them and then calls onCommand, which
 * sends all three to the listener together. updateDropDownState reads the same three keys back
 * from the listener's properties and pushes them into the controls. The negative-number style
 * travels as an integer code from 0 to 4, mapped to buttons the same way in
 * onClickNegativeIntegersControls and updateDropDownState.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatTextView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdCellDisplayFormatNumber extends RibbonDropDown implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, RibbonSpin.ValueChangedListener {

    private RibbonSpin mSpDecimalPlaces;
    private RibbonToggleButton mTbNegativeIntegersBracketsRed;
    private RibbonToggleButton mTbNegativeIntegersBracketsBlack;
    private RibbonToggleButton mTbNegativeIntegersNormalRed;
    private RibbonToggleButton mTbNegativeIntegersNegativeSymbolBlack;
    private RibbonToggleButton mTbNegativeIntegersNegativeSymbolRed;
    private RibbonSwitch mSwThousandsSeparator;

    /**
     * Decimal places, set from the spinner's value or from the properties bundle. The spinner
     * offers 0 through 30.
     */
    private int mDecimalPlaces;
    /**
     * Thousands-separator flag, kept in step between the switch, its view's selected state and the
     * bundle.
     */
    private boolean mThousandSeparator;
    /**
     * Negative-number style code: 0 is (1234) in the red text colour, 1 is (1234) in gray03, 2 is
     * 1234 in red, 3 is -1234 in gray03, and 4 is -1234 in red.
     */
    private int mNegativeIntegers;

    public DdCellDisplayFormatNumber() {
        super();
    }
    public DdCellDisplayFormatNumber(RibbonControlStyle _eStyle) {
        super(_eStyle);
    }

    public static DdCellDisplayFormatNumber createInstance(RibbonControlStyle _eStyle) {
        return new DdCellDisplayFormatNumber(_eStyle);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_cell_display_format_number;
    }
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }
    @Override
    protected String initCommand() {
        return CommandIds.CELL_DISPLAY_FORMAT_NUMBER;
    }
    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected void onPanelControlClick(View _view) {
        pushDropDown(_view);
    }
    @Override
    protected void onRibbonControlClick(View _view) {
        pushDropDown(_view);
    }

    /**
     * Lays out the sections in this order: the subtitled decimal-places spinner, a separator, the
     * thousands-separator switch, another separator, then the subtitled negative-number buttons
     * built by createNegateIntegersControls.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox _panelBox) {

        Resources res = mContext.getResources();
        String strDecimalPlaces = res.getString(R.string.ribbon_cell_display_format_decimal_places);
        _panelBox.addSubtitle(strDecimalPlaces);

        mSpDecimalPlaces = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        // Integer spin list from 0.0 to 30.0 in steps of 1.0, giving 31 whole-number choices that
        // reach onValueChanged as strings.
        mSpDecimalPlaces.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 30.0, 1.0);
        // The spinner takes the drop-down's full width, 360, from initDropDownWidth, so the two
        // widths change together.
        mSpDecimalPlaces.setSpinWidth(initDropDownWidth());
        mSpDecimalPlaces.setValueChangedListener(this);
        mSpDecimalPlaces.setIsRibbonBar(mIsRibbonBar);
        mSpDecimalPlaces.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        mSpDecimalPlaces.setBottomMargin(8);
        mSpDecimalPlaces.applyCustomMargin();
        _panelBox.addRibbonControl(mSpDecimalPlaces);

        _panelBox.addSeparator(false);

        mSwThousandsSeparator = RibbonSwitch.createInstance(RibbonControlStyle.PANEL);
        mSwThousandsSeparator.setTextResource(R.string.ribbon_cell_display_format_number_thousands_separator);
        // The switch gets two listeners. onClick handles taps on the whole control view, and
        // onCheckedChanged handles the inner SwitchCompat being toggled directly.
        mSwThousandsSeparator.setOnClickListener(this);
        mSwThousandsSeparator.setOnCheckedChangedListener(this);
        mSwThousandsSeparator.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        _panelBox.addRibbonControl(mSwThousandsSeparator);

        _panelBox.addSeparator(false);

        createNegateIntegersControls(_panelBox);
    }

    /**
     * Adds a subtitle and five toggle buttons whose labels are sample numbers. Two pairs share the
     * same text and differ only in text colour, so colour is the only visible difference between
     * codes 0 and 1 and between codes 3 and 4.
     */
    private void createNegateIntegersControls(RibbonPanelBox _panelBox) {

        Resources res = mContext.getResources();

        String strNegativeIntegers = res.getString(R.string.ribbon_cell_display_format_negative_integers);
        _panelBox.addSubtitle(strNegativeIntegers);

        mTbNegativeIntegersBracketsRed = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNegativeIntegersBracketsRed.setOnClickListener(this);
        mTbNegativeIntegersBracketsRed.setText("(1234)");
        mTbNegativeIntegersBracketsRed.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        // The colour is applied after createRibbonControl because it looks up the text view inside
        // the control's created view.
        setRibbonToggleButtonTextViewTextColor(mTbNegativeIntegersBracketsRed.getView(), res.getColor(R.color.negative_number_red_text_color));
        _panelBox.addRibbonControl(mTbNegativeIntegersBracketsRed);

        mTbNegativeIntegersBracketsBlack = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNegativeIntegersBracketsBlack.setOnClickListener(this);
        mTbNegativeIntegersBracketsBlack.setText("(1234)");
        mTbNegativeIntegersBracketsBlack.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        setRibbonToggleButtonTextViewTextColor(mTbNegativeIntegersBracketsBlack.getView(), res.getColor(R.color.gray03));
        _panelBox.addRibbonControl(mTbNegativeIntegersBracketsBlack);

        mTbNegativeIntegersNormalRed = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNegativeIntegersNormalRed.setOnClickListener(this);
        mTbNegativeIntegersNormalRed.setText("1234");
        mTbNegativeIntegersNormalRed.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        setRibbonToggleButtonTextViewTextColor(mTbNegativeIntegersNormalRed.getView(), res.getColor(R.color.negative_number_red_text_color));
        _panelBox.addRibbonControl(mTbNegativeIntegersNormalRed);

        mTbNegativeIntegersNegativeSymbolBlack = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNegativeIntegersNegativeSymbolBlack.setOnClickListener(this);
        mTbNegativeIntegersNegativeSymbolBlack.setText("-1234");
        mTbNegativeIntegersNegativeSymbolBlack.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        setRibbonToggleButtonTextViewTextColor(mTbNegativeIntegersNegativeSymbolBlack.getView(), res.getColor(R.color.gray03));
        _panelBox.addRibbonControl(mTbNegativeIntegersNegativeSymbolBlack);

        mTbNegativeIntegersNegativeSymbolRed = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNegativeIntegersNegativeSymbolRed.setOnClickListener(this);
        mTbNegativeIntegersNegativeSymbolRed.setText("-1234");
        mTbNegativeIntegersNegativeSymbolRed.createRibbonControl(mContext, (ViewGroup)_panelBox.getBoxView(), null);
        setRibbonToggleButtonTextViewTextColor(mTbNegativeIntegersNegativeSymbolRed.getView(), res.getColor(R.color.negative_number_red_text_color));
        _panelBox.addRibbonControl(mTbNegativeIntegersNegativeSymbolRed);
    }

    /**
     * Recolours a toggle's label by finding its ribbonPanelToggleButtonText child. The view must
     * contain that child: if it is missing, tv is null and setTextColor throws.
     */
    private void setRibbonToggleButtonTextViewTextColor(View _view, int _color) {
        AppCompatTextView tv = (AppCompatTextView) _view.findViewById(R.id.ribbonPanelToggleButtonText);
        tv.setTextColor(_color);
    }

    /**
     * Reacts only to switch changes made while the switch is pressed. Changes made from code, such
     * as setChecked in onClick or updateDropDownState, return early here, so they do not send a
     * second command. A direct toggle stores the new flag, copies it into the view's selected
     * state, and sends the command.
     */
    @Override
    public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {

        if(_buttonView.isPressed() == false)
            return;

        if(_buttonView == mSwThousandsSeparator.getSwitchCompat()) {
            mThousandSeparator = _isChecked;
            mSwThousandsSeparator.getView().setSelected(_isChecked);
            onCommand();
        }
    }

    @Override
    public void onClick(View _view) {

        if(_view == mSwThousandsSeparator.getView()) {
            // Flips the flag based on the view's current selected state rather than on
            // mThousandSeparator; a selected view yields false. The single assignment expression
            // stores the new value and also passes it to setChecked.
            mSwThousandsSeparator.setChecked(mThousandSeparator = !mSwThousandsSeparator.getView().isSelected());
        } else if(_view == mTbNegativeIntegersBracketsRed.getView() || _view == mTbNegativeIntegersBracketsBlack.getView()
                || _view == mTbNegativeIntegersNormalRed.getView() || _view == mTbNegativeIntegersNegativeSymbolBlack.getView()
                || _view == mTbNegativeIntegersNegativeSymbolRed.getView()) {
            onClickNegativeIntegersControls(_view);
        } else {
            // Views other than the switch and the five toggles return without sending a command.
            return;
        }
        onCommand();
    }
    /**
     * The spinner reports its value as a string, and parseInt turns "2" into 2 before the full
     * state is sent. A non-integer string makes parseInt throw NumberFormatException.
     */
    @Override
    public void onValueChanged(View _view, String _value) {
        mDecimalPlaces = Integer.parseInt(_value);
        onCommand();
    }

    /**
     * Gives the five negative-number toggles radio-button behaviour: all are cleared, then only
     * the clicked one is selected and its code stored. For example, the red "-1234" button sets
     * the code to 4. It is only called from onClick after the view has matched one of the five, so
     * one branch always applies.
     */
    private void onClickNegativeIntegersControls(View _view) {

        mTbNegativeIntegersBracketsRed.getView().setSelected(false);
        mTbNegativeIntegersBracketsBlack.getView().setSelected(false);
        mTbNegativeIntegersNormalRed.getView().setSelected(false);
        mTbNegativeIntegersNegativeSymbolBlack.getView().setSelected(false);
        mTbNegativeIntegersNegativeSymbolRed.getView().setSelected(false);

        if(_view == mTbNegativeIntegersBracketsRed.getView()) {
            mTbNegativeIntegersBracketsRed.getView().setSelected(true);
            mNegativeIntegers = 0;
        } else if(_view == mTbNegativeIntegersBracketsBlack.getView()) {
            mTbNegativeIntegersBracketsBlack.getView().setSelected(true);
            mNegativeIntegers = 1;
        } else if(_view == mTbNegativeIntegersNormalRed.getView()) {
            mTbNegativeIntegersNormalRed.getView().setSelected(true);
            mNegativeIntegers = 2;
        } else if(_view == mTbNegativeIntegersNegativeSymbolBlack.getView()) {
            mTbNegativeIntegersNegativeSymbolBlack.getView().setSelected(true);
            mNegativeIntegers = 3;
        } else if(_view == mTbNegativeIntegersNegativeSymbolRed.getView()) {
            mTbNegativeIntegersNegativeSymbolRed.getView().setSelected(true);
            mNegativeIntegers = 4;
        }
    }

    /**
     * Loads all three values from the listener's properties under the keys that onCommand writes,
     * then pushes them into the spinner, the switch and the negative-number buttons. A null bundle
     * leaves fields and controls unchanged. Missing keys read as 0 or false through Bundle's
     * defaults.
     */
    @Override
    protected void updateDropDownState() {

        Bundle bundle = mListener.getProperties(mCommand);

        if(bundle == null)
            return;

        mDecimalPlaces = bundle.getInt("cell-display-format-decimal-places");
        mThousandSeparator = bundle.getBoolean("cell-display-format-thousands-separator");
        mNegativeIntegers = bundle.getInt("cell-display-format-negative-integers");

        mSpDecimalPlaces.setSelectedValue(mDecimalPlaces);
        mSwThousandsSeparator.setChecked(mThousandSeparator);

        RibbonControl stateControl = null;
        // Maps the code back to its button. Any code outside 0 to 4 returns without selecting a
        // button, by which point the spinner and switch have already been updated.
        switch (mNegativeIntegers) {
            case 0 :
                stateControl = mTbNegativeIntegersBracketsRed; break;
            case 1 :
                stateControl = mTbNegativeIntegersBracketsBlack; break;
            case 2:
                stateControl = mTbNegativeIntegersNormalRed; break;
            case 3 :
                stateControl = mTbNegativeIntegersNegativeSymbolBlack; break;
            case 4 :
                stateControl = mTbNegativeIntegersNegativeSymbolRed; break;
            default :
                return;
        }
        stateControl.getView().setSelected(true);
    }
    /**
     * Sends the full state each time, whichever control changed, so every bundle carries all three
     * keys. Fields not yet assigned carry Java's defaults, 0 and false.
     */
    public void onCommand() {

        Bundle bundle = new Bundle();
        bundle.putInt("cell-display-format-decimal-places", mDecimalPlaces);
        bundle.putBoolean("cell-display-format-thousands-separator", mThousandSeparator);
        bundle.putInt("cell-display-format-negative-integers", mNegativeIntegers);

        mListener.onCommand(mCommand, bundle);
    }
}

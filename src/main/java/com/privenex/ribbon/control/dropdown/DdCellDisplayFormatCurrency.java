/*
 * Builds and drives a ribbon drop-down panel for currency cell formatting, with a spin for decimal
 * places from 0 to 30, eight toggle buttons for the currency symbol and five for how negative
 * numbers look. doLayoutDropDown creates every control and registers this object as their
 * listener. Clicks and spin changes update the three fields mDecimalPlaces, mCurrencyType and
 * mNegativeIntegers, and each change sends all three at once through onCommand to mListener under
 * the currency command. updateDropDownState works the other way: it reads the same three keys from
 * mListener.getProperties and marks the matching controls, so the controls from doLayoutDropDown
 * must already exist.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

/**
 * Acts as its own click listener and spin listener for every control it creates, so onClick has to
 * tell the toggles apart by comparing view identity.
 */
public class DdCellDisplayFormatCurrency extends RibbonDropDown implements View.OnClickListener, RibbonSpin.ValueChangedListener {

    /**
     * Created in doLayoutDropDown and null before then, which is why updateDropDownState depends
     * on layout having run.
     */
    private RibbonSpin mSpDecimalPlaces;
    /**
     * The eight currency-symbol toggles form one exclusive group, because
     * onClickCurrencyTypeControls clears all eight before it selects one.
     */
    private RibbonToggleButton mTbCurrencySymbolNone;
    private RibbonToggleButton mTbCurrencySymbolWon;
    private RibbonToggleButton mTbCurrencySymbolDollar;
    private RibbonToggleButton mTbCurrencySymbolPound;
    private RibbonToggleButton mTbCurrencySymbolEuroLeft;
    private RibbonToggleButton mTbCurrencySymbolEuroRight;
    private RibbonToggleButton mTbCurrencySymbolYen;
    private RibbonToggleButton mTbCurrencySymbolYuan;

    /**
     * The five negative-number toggles form a second exclusive group, and their creation order
     * matches the codes 0 to 4 stored in mNegativeIntegers.
     */
    private RibbonToggleButton mTbNegativeIntegersBracketsRed;
    private RibbonToggleButton mTbNegativeIntegersBracketsBlack;
    private RibbonToggleButton mTbNegativeIntegersNormalRed;
    private RibbonToggleButton mTbNegativeIntegersNegativeSymbolBlack;
    private RibbonToggleButton mTbNegativeIntegersNegativeSymbolRed;

    /**
     * Decimal places, set by the spin or from engine properties; it is 0 until one of them sets
     * it.
     */
    private int mDecimalPlaces;
    /**
     * Currency key such as "currency-usd", sent under the bundle key "type"; it stays null until a
     * symbol click or updateDropDownState sets it.
     */
    private String mCurrencyType;
    /**
     * Negative-number style code from 0 to 4, assigned in onClickNegativeIntegersControls.
     */
    private int mNegativeIntegers;

    public DdCellDisplayFormatCurrency() { }

    public DdCellDisplayFormatCurrency(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static DdCellDisplayFormatCurrency createInstance(RibbonControlStyle controlStyle) {
        return new DdCellDisplayFormatCurrency(controlStyle);
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }

    @Override
    protected String initCommand() {
        return CommandIds.CELL_DISPLAY_FORMAT_CURRENCY;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_cell_display_format_currency;
    }

    @Override
    protected int initDropDownWidth() {
        // The same value is reused as the spin width in doLayoutDropDown, so changing it resizes
        // both the panel and the spin.
        return 360;
    }

    /**
     * Lays out three sections in a fixed order, each under its own subtitle and separated by
     * separators: decimal places, currency symbol, then negative numbers.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {

        panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_cell_display_format_decimal_places));

        mSpDecimalPlaces = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        // Integer list from 0 to 30 in steps of 1, and onValueChanged turns each selection into
        // mDecimalPlaces with Integer.parseInt.
        mSpDecimalPlaces.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 30.0, 1.0);
        mSpDecimalPlaces.setSpinWidth(initDropDownWidth());
        mSpDecimalPlaces.setValueChangedListener(this);
        mSpDecimalPlaces.setIsRibbonBar(mIsRibbonBar);
        // The spin is built inside the panel box's view before it is added to the panel box, and
        // its margin is applied only after it has been built.
        mSpDecimalPlaces.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        mSpDecimalPlaces.setBottomMargin(8);
        mSpDecimalPlaces.applyCustomMargin();
        panelBox.addRibbonControl(mSpDecimalPlaces);
        panelBox.addSeparator(false);

        createCurrencySymbolControls(panelBox);
        panelBox.addSeparator(false);

        createNegateIntegersControls(panelBox);
    }

    private void createCurrencySymbolControls(RibbonPanelBox panelBox) {

        panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_symbol));

        // Every toggle goes through the same steps: create it, label it, register this as its
        // listener, build its view in the box, then add it to the panel. onClick compares clicks
        // against getView(), so the view has to exist before any clicks arrive.
        mTbCurrencySymbolNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbCurrencySymbolNone.setTextResource(R.string.ribbon_none);
        mTbCurrencySymbolNone.setOnClickListener(this);
        mTbCurrencySymbolNone.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbCurrencySymbolNone);

        mTbCurrencySymbolWon = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbCurrencySymbolWon.setTextResource(R.string.ribbon_cell_display_format_currency_symbol_won);
        mTbCurrencySymbolWon.setOnClickListener(this);
        mTbCurrencySymbolWon.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbCurrencySymbolWon);

        mTbCurrencySymbolDollar = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbCurrencySymbolDollar.setTextResource(R.string.ribbon_cell_display_format_currency_symbol_dollar);
        mTbCurrencySymbolDollar.setOnClickListener(this);
        mTbCurrencySymbolDollar.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbCurrencySymbolDollar);

        mTbCurrencySymbolPound = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbCurrencySymbolPound.setTextResource(R.string.ribbon_cell_display_format_currency_symbol_pound);
        mTbCurrencySymbolPound.setOnClickListener(this);
        mTbCurrencySymbolPound.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbCurrencySymbolPound);

        mTbCurrencySymbolEuroLeft = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbCurrencySymbolEuroLeft.setTextResource(R.string.ribbon_cell_display_format_currency_symbol_euro_left);
        mTbCurrencySymbolEuroLeft.setOnClickListener(this);
        mTbCurrencySymbolEuroLeft.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbCurrencySymbolEuroLeft);

        mTbCurrencySymbolEuroRight = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbCurrencySymbolEuroRight.setTextResource(R.string.ribbon_cell_display_format_currency_symbol_euro_right);
        mTbCurrencySymbolEuroRight.setOnClickListener(this);
        mTbCurrencySymbolEuroRight.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbCurrencySymbolEuroRight);

        mTbCurrencySymbolYen = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbCurrencySymbolYen.setTextResource(R.string.ribbon_cell_display_format_currency_symbol_yen);
        mTbCurrencySymbolYen.setOnClickListener(this);
        mTbCurrencySymbolYen.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbCurrencySymbolYen);

        mTbCurrencySymbolYuan = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbCurrencySymbolYuan.setTextResource(R.string.ribbon_cell_display_format_currency_symbol_yuan);
        mTbCurrencySymbolYuan.setOnClickListener(this);
        mTbCurrencySymbolYuan.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mTbCurrencySymbolYuan);
    }

    /**
     * The labels are fixed sample numbers rather than string resources, so the text colour, red or
     * gray03, is the only thing that tells the paired variants apart.
     */
    private void createNegateIntegersControls(RibbonPanelBox panelBox) {

        Resources resources = mContext.getResources();

        panelBox.addSubtitle(resources.getString(R.string.ribbon_cell_display_format_negative_integers));

        mTbNegativeIntegersBracketsRed = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNegativeIntegersBracketsRed.setOnClickListener(this);
        mTbNegativeIntegersBracketsRed.setText("(1234)");
        mTbNegativeIntegersBracketsRed.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        // The colour is set after createRibbonControl because the helper searches the toggle's
        // built view for its text view.
        setRibbonToggleButtonTextViewTextColor(mTbNegativeIntegersBracketsRed.getView(), resources.getColor(R.color.negative_number_red_text_color));
        panelBox.addRibbonControl(mTbNegativeIntegersBracketsRed);

        mTbNegativeIntegersBracketsBlack = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNegativeIntegersBracketsBlack.setOnClickListener(this);
        mTbNegativeIntegersBracketsBlack.setText("(1234)");
        mTbNegativeIntegersBracketsBlack.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        setRibbonToggleButtonTextViewTextColor(mTbNegativeIntegersBracketsBlack.getView(), resources.getColor(R.color.gray03));
        panelBox.addRibbonControl(mTbNegativeIntegersBracketsBlack);

        mTbNegativeIntegersNormalRed = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNegativeIntegersNormalRed.setOnClickListener(this);
        mTbNegativeIntegersNormalRed.setText("1234");
        mTbNegativeIntegersNormalRed.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        setRibbonToggleButtonTextViewTextColor(mTbNegativeIntegersNormalRed.getView(), resources.getColor(R.color.negative_number_red_text_color));
        panelBox.addRibbonControl(mTbNegativeIntegersNormalRed);

        mTbNegativeIntegersNegativeSymbolBlack = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNegativeIntegersNegativeSymbolBlack.setOnClickListener(this);
        mTbNegativeIntegersNegativeSymbolBlack.setText("-1234");
        mTbNegativeIntegersNegativeSymbolBlack.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        setRibbonToggleButtonTextViewTextColor(mTbNegativeIntegersNegativeSymbolBlack.getView(), resources.getColor(R.color.gray03));
        panelBox.addRibbonControl(mTbNegativeIntegersNegativeSymbolBlack);

        mTbNegativeIntegersNegativeSymbolRed = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbNegativeIntegersNegativeSymbolRed.setOnClickListener(this);
        mTbNegativeIntegersNegativeSymbolRed.setText("-1234");
        mTbNegativeIntegersNegativeSymbolRed.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        setRibbonToggleButtonTextViewTextColor(mTbNegativeIntegersNegativeSymbolRed.getView(), resources.getColor(R.color.negative_number_red_text_color));
        panelBox.addRibbonControl(mTbNegativeIntegersNegativeSymbolRed);
    }

    /**
     * Finds the text view with id ribbonPanelToggleButtonText inside a toggle button's layout and
     * recolours it. The layout passed in must contain that id.
     */
    private void setRibbonToggleButtonTextViewTextColor(View ribbonToggleButtonLayout, int textColor) {
        AppCompatTextView tvContent = ribbonToggleButtonLayout.findViewById(R.id.ribbonPanelToggleButtonText);
        tvContent.setTextColor(textColor);
    }

    /**
     * The ribbon-bar button and the panel button both open the same drop-down.
     */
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
        // Dispatches by view identity. A click on a symbol toggle or a negative-number toggle
        // updates its own group, and then onCommand sends the full state.
        if (v == mTbCurrencySymbolNone.getView()
                || v == mTbCurrencySymbolWon.getView()
                || v == mTbCurrencySymbolDollar.getView()
                || v == mTbCurrencySymbolPound.getView()
                || v == mTbCurrencySymbolEuroLeft.getView()
                || v == mTbCurrencySymbolEuroRight.getView()
                || v == mTbCurrencySymbolYen.getView()
                || v == mTbCurrencySymbolYuan.getView()) {
            onClickCurrencyTypeControls(v);
        } else if (v == mTbNegativeIntegersBracketsRed.getView()
                || v == mTbNegativeIntegersBracketsBlack.getView()
                || v == mTbNegativeIntegersNormalRed.getView()
                || v == mTbNegativeIntegersNegativeSymbolBlack.getView()
                || v == mTbNegativeIntegersNegativeSymbolRed.getView()) {
            onClickNegativeIntegersControls(v);
        } else {
            // A view from neither group returns here, so no command is sent for it.
            return;
        }

        // Reached only after one of the two toggle groups has changed state.
        onCommand();
    }

    /**
     * Keeps exactly one symbol selected: it clears all eight, then selects the clicked toggle and
     * records its key. For example, clicking the right-hand euro toggle selects only that toggle
     * and sets "currency-eur-r", while the left-hand euro toggle gives "currency-eur".
     */
    private void onClickCurrencyTypeControls(View v) {

        mTbCurrencySymbolNone.getView().setSelected(false);
        mTbCurrencySymbolWon.getView().setSelected(false);
        mTbCurrencySymbolDollar.getView().setSelected(false);
        mTbCurrencySymbolPound.getView().setSelected(false);
        mTbCurrencySymbolEuroLeft.getView().setSelected(false);
        mTbCurrencySymbolEuroRight.getView().setSelected(false);
        mTbCurrencySymbolYen.getView().setSelected(false);
        mTbCurrencySymbolYuan.getView().setSelected(false);

        if (v == mTbCurrencySymbolNone.getView()) {
            mTbCurrencySymbolNone.getView().setSelected(true);
            mCurrencyType = "currency-none";
        } else if (v == mTbCurrencySymbolWon.getView()) {
            mTbCurrencySymbolWon.getView().setSelected(true);
            mCurrencyType = "currency-krw";
        } else if (v == mTbCurrencySymbolDollar.getView()) {
            mTbCurrencySymbolDollar.getView().setSelected(true);
            mCurrencyType = "currency-usd";
        } else if (v == mTbCurrencySymbolPound.getView()) {
            mTbCurrencySymbolPound.getView().setSelected(true);
            mCurrencyType = "currency-gbp";
        } else if (v == mTbCurrencySymbolEuroLeft.getView()) {
            mTbCurrencySymbolEuroLeft.getView().setSelected(true);
            mCurrencyType = "currency-eur";
        } else if (v == mTbCurrencySymbolEuroRight.getView()) {
            mTbCurrencySymbolEuroRight.getView().setSelected(true);
            mCurrencyType = "currency-eur-r";
        } else if (v == mTbCurrencySymbolYen.getView()) {
            mTbCurrencySymbolYen.getView().setSelected(true);
            mCurrencyType = "currency-jpy";
        } else if (v == mTbCurrencySymbolYuan.getView()) {
            mTbCurrencySymbolYuan.getView().setSelected(true);
            mCurrencyType = "currency-cny";
        }
    }

    /**
     * Uses the same exclusive pattern for negative numbers. The stored code is the button's
     * position in creation order, so the gray "-1234" toggle gives 3 and the red one gives 4.
     */
    private void onClickNegativeIntegersControls(View v) {

        mTbNegativeIntegersBracketsRed.getView().setSelected(false);
        mTbNegativeIntegersBracketsBlack.getView().setSelected(false);
        mTbNegativeIntegersNormalRed.getView().setSelected(false);
        mTbNegativeIntegersNegativeSymbolBlack.getView().setSelected(false);
        mTbNegativeIntegersNegativeSymbolRed.getView().setSelected(false);

        if (v == mTbNegativeIntegersBracketsRed.getView()) {
            mTbNegativeIntegersBracketsRed.getView().setSelected(true);
            mNegativeIntegers = 0;
        } else if (v == mTbNegativeIntegersBracketsBlack.getView()) {
            mTbNegativeIntegersBracketsBlack.getView().setSelected(true);
            mNegativeIntegers = 1;
        } else if (v == mTbNegativeIntegersNormalRed.getView()) {
            mTbNegativeIntegersNormalRed.getView().setSelected(true);
            mNegativeIntegers = 2;
        } else if (v == mTbNegativeIntegersNegativeSymbolBlack.getView()) {
            mTbNegativeIntegersNegativeSymbolBlack.getView().setSelected(true);
            mNegativeIntegers = 3;
        } else if (v == mTbNegativeIntegersNegativeSymbolRed.getView()) {
            mTbNegativeIntegersNegativeSymbolRed.getView().setSelected(true);
            mNegativeIntegers = 4;
        }
    }

    /**
     * Always sends all three settings together, so changing one setting re-sends the current
     * values of the other two. The key names must match the ones updateDropDownState reads back.
     */
    public void onCommand() {
        Bundle bundle = new Bundle();
        bundle.putInt("cell-display-format-decimal-places", mDecimalPlaces);
        // The currency key uses the plain key "type", while the other two keys carry the
        // cell-display-format prefix.
        bundle.putString("type", mCurrencyType);
        bundle.putInt("cell-display-format-negative-integers", mNegativeIntegers);
        mListener.onCommand(mCommand, bundle);
    }

    @Override
    public void onValueChanged(View v, String selectedData) {
        // For example, choosing 2 on the spin sets mDecimalPlaces to 2 and sends it at once with
        // the current symbol and negative style. A value that is not an integer string would make
        // parseInt throw NumberFormatException.
        mDecimalPlaces = Integer.parseInt(selectedData);
        onCommand();
    }

    /**
     * Reflects the values the listener holds for this command in the controls. When no bundle
     * comes back, the fields and controls keep their previous state.
     */
    @Override
    protected void updateDropDownState() {
        Bundle bundle = mListener.getProperties(mCommand);
        if (bundle == null)
            return;

        // Bundle.getInt returns 0 for a missing key, which means 0 decimal places and the red
        // bracket style (code 0).
        mDecimalPlaces = bundle.getInt("cell-display-format-decimal-places");
        mCurrencyType = bundle.getString("type");
        mNegativeIntegers = bundle.getInt("cell-display-format-negative-integers");

        // Uses controls created in doLayoutDropDown, so layout must have run before this call.
        mSpDecimalPlaces.setSelectedValue(mDecimalPlaces);
        // These two helpers only set the matching toggle as selected and leave the other toggles
        // as they were.
        updateCurrencyTypeControlsState(mCurrencyType);
        updateNegativeIntegersControlsState(mNegativeIntegers);
    }

    /**
     * Maps each key written by onClickCurrencyTypeControls back to its toggle.
     */
    private void updateCurrencyTypeControlsState(String currencyType) {
        switch(currencyType) {
            case "currency-none":
                mTbCurrencySymbolNone.getView().setSelected(true);
                break;
            case "currency-krw":
                mTbCurrencySymbolWon.getView().setSelected(true);
                break;
            case "currency-usd":
                mTbCurrencySymbolDollar.getView().setSelected(true);
                break;
            case "currency-gbp":
                mTbCurrencySymbolPound.getView().setSelected(true);
                break;
            case "currency-eur":
                mTbCurrencySymbolEuroLeft.getView().setSelected(true);
                break;
            case "currency-eur-r":
                mTbCurrencySymbolEuroRight.getView().setSelected(true);
                break;
            case "currency-jpy":
                mTbCurrencySymbolYen.getView().setSelected(true);
                break;
            case "currency-cny":
                mTbCurrencySymbolYuan.getView().setSelected(true);
                break;
            // An unknown key selects no symbol toggle.
            default:
                break;
        }
    }

    /**
     * Reverses the code assignment in onClickNegativeIntegersControls, so the two must stay in
     * step when buttons are added or reordered.
     */
    private void updateNegativeIntegersControlsState(int negativeIntegers) {
        switch (negativeIntegers) {
            case 0:
                mTbNegativeIntegersBracketsRed.getView().setSelected(true);
                break;
            case 1:
                mTbNegativeIntegersBracketsBlack.getView().setSelected(true);
                break;
            case 2:
                mTbNegativeIntegersNormalRed.getView().setSelected(true);
                break;
            case 3:
                mTbNegativeIntegersNegativeSymbolBlack.getView().setSelected(true);
                break;
            case 4:
                mTbNegativeIntegersNegativeSymbolRed.getView().setSelected(true);
                break;
            // A code outside 0 to 4 selects no negative-number toggle.
            default:
                break;
        }
    }
}

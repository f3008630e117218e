/*
 * Numeric field view whose layout holds a CurrencyEditText; it keeps the binding of
 * NumericTextEditView and changes only the inflated layout and the looked-up views.
 * NumericTextEditView adds no decimal filter when the model reports isCurrency().
 */
package com.bradarex.mobile.view.metadata;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelvaro.sharefile.R;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.shared.ui.CurrencyEditText;
import com.bradarex.mvvm.field.PickerFieldViewModel;

public class CurrencyTextEditView extends NumericTextEditView<PickerFieldViewModel>
{
    public CurrencyTextEditView(Context context)
    {
        super(context);
    }

    /**
     * Runs in place of the numeric layout setup, filling the inherited inputLayout and editText
     * fields with the currency views.
     */
    @Override
    public void initView()
    {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.metadata_field_currency, this);
        inputLayout = (TextInputLayout) findViewById(R.id.mdCurrencyTextInput);
        editText = (CurrencyEditText) findViewById(R.id.mdCurrencyEditText);
    }
}

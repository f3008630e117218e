/*
 * Base for numeric metadata field editors. Every constructor calls initView, which must assign
 * inputLayout and editText. bindValue then sets the hint and text from the model and installs a
 * focus listener. On focus loss that listener turns the entry into a Double, scales percentages,
 * stores the result in model.valueHolder, and shows or clears the validation error.
 */
package com.bradarex.mobile.view.metadata;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bradarex.mobile.shared.ui.CurrencyEditText;
import com.bradarex.mvvm.field.NumericViewModel;

import app.log.core.Log2;

public abstract class AbstractNumericEditView<M extends NumericViewModel> extends AbstractFieldView<M> {

    protected TextInputLayout inputLayout;
    protected TextInputEditText editText;

    public AbstractNumericEditView(Context context) {
        super(context);
        // initView runs here, before any subclass field initializers, so it cannot rely on
        // subclass state.
        initView();
    }

    public AbstractNumericEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbstractNumericEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void bindValue(M model) {
        inputLayout.setHint(model.buildLabel());
        editText.setText(model.getDisplayValue());
        // Each bind replaces the EditText's focus listener, so only the latest model receives
        // edits.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearError();
                } else {
                    Double value = null;
                    // For currency fields the CurrencyEditText's raw value is used instead of
                    // parsing the displayed text.
                    if (model.isCurrency() && editText instanceof CurrencyEditText) {
                        CurrencyEditText currencyEditText = (CurrencyEditText) editText;
                        value = currencyEditText.getRawValue();
                    } else {
                        String text = editText.getText().toString().trim();
                        try {
                            // Empty text stays null. Text that cannot be parsed is logged,
                            // stored as null and shown as an error.
                            if (!TextUtils.isEmpty(text)) {
                                value = Double.parseDouble(text);
                            }
                        } catch (NumberFormatException ex) {
                            Log2.error("AbstractNumericEditView", "Field value is not a number", ex);
                            model.valueHolder.set(null);
                            showError("Field value is not a number");
                            return;
                        }
                    }

                    if (value != null && model.isPercentage()) {
                        // Percentages are entered as whole numbers and stored as fractions: typing
                        // 25 stores 0.25.
                        value = value / 100;
                        model.valueHolder.set(value);
                    } else
                        model.valueHolder.set(value);

                    // An empty optional field is never flagged; an error shows only when the field
                    // is required or has a value and the holder reports it invalid.
                    if ((model.getField().isRequired() || value != null) && !model.valueHolder.isValid()) {
                        showError(model.valueHolder.getErrorMessage());
                    } else
                        clearError();
                }
            }
        });
    }

    protected void clearError() {
        inputLayout.setErrorEnabled(false);
        inputLayout.setError(null);
    }

    protected void showError(String text) {
        inputLayout.setErrorEnabled(true);
        inputLayout.setError(text);
    }
}

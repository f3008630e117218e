/*
 * Numeric field view model for currency fields that reports type 3 and displays its value through
 * the currency model's own formatting, or null when there is no value.
 */
package com.bradarex.mvvm.field;

import com.bradarex.mvvm.metadata.field.CurrencyField;

public class PickerFieldViewModel extends NumericViewModel<CurrencyField> {

    @Override
    public int getType() {
        return 3;
    }

    public PickerFieldViewModel(final CurrencyField model) {
        super(model);
    }

    @Override
    public String getDisplayValue() {
        if (valueHolder.isNull()) {
            return null;
        } else {
            return model.formatValue(valueHolder.get());
        }
    }
}

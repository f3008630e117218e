/*
 * Wraps a NumericField, or a subclass such as CurrencyField, for editing a Double value. The
 * constructor turns the field's required flag and optional bounds into validators on valueHolder,
 * each with a localized message formatted with the bound. getDisplayValue reparses the string
 * value and scales it for percentage fields.
 */
package com.bradarex.mvvm.field;

import android.text.TextUtils;

import com.bradarex.mvvm.metadata.field.NumericField;
import com.bradarex.mvvm.services.ServiceLocator;

import app.validation.rules.MaxValueRule;
import app.validation.rules.MinValueRule;
import app.validation.rules.NotNaNRule;
import app.resources.ResourceIds;
import app.log.core.Log2;

/**
 * A view model that can be used to display/edit a numeric field.
 */
public class NumericViewModel<M extends NumericField> extends AbstractFieldViewModel<Double, M> {

    public NumericViewModel(M field) {
        super(field);

        if (field.isRequired()) {
            valueHolder.addValidator(new NotNaNRule(ServiceLocator.getConnectorRegistry().getString(ResourceIds.strValueRequired)));
        }

        // Each bound is added only when the tag supplied a parsable number; e.g. a maximum of 10
        // yields a MaxValueRule for 10.0 whose message is formatted with that bound.
        if (field.getMaxValue() != null) {
            Double value = field.getMaxValue();
            String message = String.format(ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMaxValueError), value);
            valueHolder.addValidator(new MaxValueRule(message, value));
        }

        if (field.getMinValue() != null) {
            Double value = field.getMinValue();
            String message = String.format(ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMinValueError), value);
            valueHolder.addValidator(new MinValueRule(message, value));
        }

    }

    /**
     * Returns the field's decimal places, which is null when the tag gave none.
     */
    public Integer readModelValue() {
        return model.getDecimalPlaces();
    }

    public boolean isCurrency() {return model.isCurrency();}

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Return the value for display. This will take into account whether the value
     * should be displayed as a percent.
     */
    @Override
    public String getDisplayValue() {
        String txt = getValue();

        // Null or empty text is returned unchanged.
        if (TextUtils.isEmpty(txt)) {
            return txt;
        }

        // Try to parse the value as a decimal
        try {
            NumericField field = (NumericField) model;
            // For a percentage field, text "0.25" becomes 25.0 and is shown as "25.0"; otherwise
            // the parsed number is reformatted by Double.toString, e.g. "5" becomes "5.0".
            Double value = field.applyPercentage(Double.parseDouble(txt));
            if (value != null) {
                txt = value.toString();
            }
        } catch (NumberFormatException e) {
            // Text that cannot be parsed is logged and shown as it was.
            Log2.debug("NumericViewModel", "Value could not be parsed as Double: " + txt);
        }

        return txt;
    }

    public boolean isPercentage() {
        NumericField field = (NumericField) model;
        return field.isPercentage();
    }
}

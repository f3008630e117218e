/*
 * Base for string field view models that adds validation rules taken from the field model: a
 * not-empty rule when the field is required, and a maximum-length rule for single-line text
 * fields.
 */
package com.bradarex.mvvm.field;

import com.bradarex.mvvm.metadata.field.BaseField;
import com.bradarex.mvvm.metadata.field.SingleTextField;
import com.bradarex.mvvm.services.ServiceLocator;

import app.resources.ResourceIds;
import app.validation.rules.MaxLengthRule;
import app.validation.rules.NotEmptyRule;

public abstract class StringFieldViewModel extends
        AbstractFieldViewModel<String, BaseField<String>> {

    public StringFieldViewModel(final BaseField<String> model) {
        super(model);
        if (model.isRequired()) {
            this.valueHolder
                    .addValidator(new NotEmptyRule(
                            ServiceLocator.getConnectorRegistry().getString(
                                    ResourceIds.strValueRequired)));
        }
        if (model instanceof SingleTextField) {
            final int maxLength = ((SingleTextField) model)
                    .getMaxLength();
            // The limit is formatted into the localized message, so the error text names the
            // allowed length.
            final String error = String
                    .format(ServiceLocator.getConnectorRegistry().getString(
                            ResourceIds.strMaxLengthError), maxLength);
            this.valueHolder.addValidator(new MaxLengthRule(error, maxLength));
        }
    }
}

/*
 * Date field that can be marked date-only; getValueAsString formats with ViewModel's date pattern
 * when date-only and with its date-time pattern otherwise.
 */
package com.bradarex.mvvm.metadata.field;

import com.bradarex.mvvm.ViewModel;

import java.util.Date;

public class DateTimeField extends BaseField<Date> {

    protected boolean dateOnly = false;

    public DateTimeField(String name, String internalName, Date value, Date defaultValue, boolean dateOnly) {
        super(name, internalName, value, defaultValue, FieldType.DATE_TIME);
        this.dateOnly = dateOnly;
    }

    public boolean isDateOnly() {
        return this.dateOnly;
    }

    @Override
    public String getValueAsString() {
        Date value = getValue();
        // Unlike BaseField, a missing date renders as an empty string rather than null.
        if (value == null) {
            return "";
        }
        if (dateOnly) {
            return ViewModel.dateFormat.format(value);
        } else {
            return ViewModel.dateTimeFormat.format(value);
        }
    }
}

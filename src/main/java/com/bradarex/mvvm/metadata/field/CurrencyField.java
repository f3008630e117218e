/*
 * Numeric field whose values are formatted as currency for a locale looked up from a numeric
 * locale id. The constructor relabels the type as CURRENCY and applies decimal places before the
 * locale id, because setLocaleId rebuilds the NumberFormat and reads the decimal places at that
 * moment. When no formatter has been built, formatValue falls back to Double.toString, e.g. 1234.5
 * gives "1234.5".
 */
package com.bradarex.mvvm.metadata.field;

import java.text.NumberFormat;
import java.util.Locale;

import app.util.LocaleMapper;
import app.log.core.Log2;

public class CurrencyField extends NumericField {

    private int localeId;
    private NumberFormat numberFormat;
    private Locale locale;

    public CurrencyField(String name, String internalName, Double value, Double defaultValue, Integer decimalPlaces, Integer localeId) {
        super(name, internalName, value, defaultValue);
        type = Field2.FieldType.CURRENCY;

        if (decimalPlaces != null) {
            setDecimalPlaces(decimalPlaces);
        }

        if (localeId != null) {
            setLocaleId(localeId);
        }
    }

    /**
     * Clears the cached locale before rebuilding; a later setDecimalPlaces call does not rebuild
     * the formatter.
     */
    public void setLocaleId(int localeId) {
        this.localeId = localeId;
        this.locale = null;
        updateFormatter();
    }

    public String formatValue(Double value) {

        if (value == null) {
            return null;
        }

        String out = "";
        if (numberFormat != null) {
            out = numberFormat.format(value);
        } else {
            out = value.toString();
        }

        return out;
    }

    public int getLocaleId() {
        return localeId;
    }

    protected void updateFormatter() {
        this.locale = LocaleMapper.getLocale(getLocaleId());
        // If the id maps to no locale, or creating the formatter throws, the error is logged and
        // any previous NumberFormat is kept.
        if (locale != null) {
            try {
                this.numberFormat = NumberFormat.getCurrencyInstance(locale);
                if (getDecimalPlaces() != null) {
                    this.numberFormat.setMaximumFractionDigits(getDecimalPlaces());
                }
            } catch (Exception e) {
                Log2.error("CurrencyField", "Unable to create Currency for locale: " + locale.toString(), e);
            }
        } else {
            Log2.error("CurrencyField", new Exception("Unable find locale for SharePoint LCID : " + getLocaleId()));
        }
    }
}

package com.bradarex.mobile.shared.ui;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formats the digits typed in a CurrencyEditText as an amount of its currency.
 */
public class CurrencyFormatter
{
    /**
     * @throws IllegalArgumentException when value is not a number
     */
    public static String format(String value, Currency currency, Locale locale, int fractionDigits)
    {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setCurrency(currency);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(fractionDigits);
        return format.format(new BigDecimal(value));
    }
}

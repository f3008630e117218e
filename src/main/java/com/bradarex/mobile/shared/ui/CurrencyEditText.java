package com.bradarex.mobile.shared.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

/**
 * A metadata currency field: what is typed is shown formatted in the device locale's currency
 * (CurrencyTextWatcher), and read back as a number (getRawValue).
 */
public class CurrencyEditText extends TextInputEditText
{
    private final Locale locale = Locale.getDefault();
    private final Currency currency = Currency.getInstance(locale.getCountry().isEmpty() ? Locale.US : locale);

    public CurrencyEditText(Context context)
    {
        super(context);
        addTextChangedListener(new CurrencyTextWatcher(this));
    }

    public CurrencyEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        addTextChangedListener(new CurrencyTextWatcher(this));
    }

    public Locale getLocale()
    {
        return locale;
    }

    public Currency getCurrency()
    {
        return currency;
    }

    public int getFractionDigits()
    {
        return Math.max(currency.getDefaultFractionDigits(), 0);
    }

    public boolean allowsDecimals()
    {
        return getFractionDigits() > 0;
    }

    /**
     * The decimal mark of text: an amount shown in the currency has the locale's, e.g. "1.234,5 €"
     * in German; other text (the bound value before it is shown, e.g. "1234.0") has a ".".
     */
    char decimalMarkOf(String text)
    {
        return text.contains(currency.getSymbol(locale)) ? DecimalFormatSymbols.getInstance(locale).getMonetaryDecimalSeparator() : '.';
    }

    /**
     * The number shown, null when the field is empty.
     */
    public Double getRawValue()
    {
        String text = getText() == null ? "" : getText().toString();
        char separator = decimalMarkOf(text);
        String clean = text
                .replaceAll("[^0-9\\-\\u" + String.format(Locale.ROOT, "%04x", (int) separator) + "]", "")
                .replace(separator, '.');
        if (clean.isEmpty() || clean.equals("-") || clean.equals("."))
        {
            return null;
        }
        try
        {
            return Double.valueOf(clean);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}

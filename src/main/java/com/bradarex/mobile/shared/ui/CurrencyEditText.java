package com.bradarex.mobile.shared.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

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
     * The number shown, null when the field is empty.
     */
    public Double getRawValue()
    {
        String clean = getText() == null ? "" : getText().toString().replaceAll("[^0-9.\\-]", "");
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

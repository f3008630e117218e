package com.bradarex.mobile.shared.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

	/**
	 * Every part is optional, so text being typed ("", "-", ".", ".5") also matches.
	 */
	private static final String DECIMAL_REGEX_FORMAT = "-?[0-9]*(\\.[0-9]{0,%d})?";
	private static final String ONLY_DIGITS_REGEX = "-?[0-9]*";
		
	private Pattern pattern;
	private static Pattern integerPattern = Pattern.compile(ONLY_DIGITS_REGEX);
	
	/**
	 * With 2 or more, the text is allowed as many fraction digits as given. With 1 or less,
	 * only optionally signed integers match.
	 */
	public DecimalInputFilter(int digitsAfterZero) {
		if (digitsAfterZero > 1) {
			pattern = Pattern.compile(String.format(DECIMAL_REGEX_FORMAT, digitsAfterZero));
		} else {
			pattern = integerPattern;
		}
	}

	@Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
 
		String input = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
		
		// Negative sign is a special case.
		if (input.equals("-")) {
			return null;
		}
		
        // The text as it would read after this edit is tested. null keeps the new input, and "" drops it.
        Matcher matcher =  pattern.matcher(input);
       if(!matcher.matches()) {
            return "";
       }
        
        return null;
    }
}

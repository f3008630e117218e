package com.bradarex.mobile.shared.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

	/**
	 * The "||" adds an empty alternative, so empty text also matches.
	 */
	private static final String DECIMAL_REGEX_FORMAT = "-?[0-9]+((\\.[0-9]{0,%d})?)||(\\.)?";
	private static final String ONLY_DIGITS_REGEX = "-?[0-9]*";
		
	private Pattern pattern;
	private static Pattern integerPattern = Pattern.compile(ONLY_DIGITS_REGEX);
	
	/**
	 * With 2 or more, the text is allowed one fraction digit fewer than given. With 1 or less,
	 * only optionally signed integers match.
	 */
	public DecimalInputFilter(int digitsAfterZero) {
		if (digitsAfterZero > 1) {
			pattern = Pattern.compile(String.format(DECIMAL_REGEX_FORMAT, (digitsAfterZero-1)));
		} else {
			pattern = integerPattern;
		}
	}

	@Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
 
		String input = dest.toString();
		
		// Negative sign is a special case.
		if (input.equals("-")) {
			return null;
		}
		
        // Only the text before this edit is tested. null keeps the new input, and "" drops it.
        Matcher matcher =  pattern.matcher(dest);
       if(!matcher.matches()) {
            return "";
       }
        
        return null;
    }
}

package com.bradarex.mobile.shared.ui;

import android.text.Editable;
import android.text.TextWatcher;

class CurrencyTextWatcher implements TextWatcher {

	private CurrencyEditText editText;
    private String lastValue;
    private boolean updating;
    
    public CurrencyTextWatcher(CurrencyEditText editText) {
    	this.editText = editText;
    	this.lastValue = "";
    	this.updating = false;
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        // editText.setText below fires this watcher again; the flag makes that nested call return
        // at once.
        if(updating) {
        	return;
        }
        
        updating = true;
        
        String oldValue 		= lastValue;
        // An amount shown in the currency has the locale's marks, e.g. "1.234,5 €" in German: its
        // dots group digits, and its decimal mark is read as ".".
        String text 			= editable.toString();
        char mark 				= editText.decimalMarkOf(text);
        if (mark != '.') {
        	text 				= text.replace(".", "").replace(mark, '.');
        }
        // Get only the unmasked valid input digits        
        String input 			= collapseDecimalPoints(text);
        String cleanString 		= "";
        if (this.editText.allowsDecimals()) {
        	cleanString 		= input.replaceAll("[^0-9.-]", "").replaceAll("(?<!^)-", "");
        } else {
        	cleanString 		= input.replaceAll("[^0-9]", "");
        }
        
        // Check if we have unusable decimal input so we don't trim it off.
        if (hasIncompleteFraction(cleanString, editText.getFractionDigits())) {
        	updating = false;
        	return;
        }
        
        String formatted		= "";
        boolean initialState 	= cleanString.equals("");
        boolean tooLong 		= cleanString.length() >= 15;
        boolean minusOnly		= cleanString.equals("-");
        boolean isZero;
        if(initialState || tooLong || minusOnly) {
        	isZero = false;
        } else {
        	isZero = Double.valueOf(cleanString) == 0;
        }

        // Mask the input accordingly; empty and zero input leaves the field empty
        if (!isZero && !cleanString.equals("")) {
        	try {
        		formatted 			= CurrencyFormatter.format(cleanString, editText.getCurrency(), editText.getLocale(), editText.getFractionDigits());
        	} catch (IllegalArgumentException e) {
        		// When the formatter rejects the input, the last formatted text is shown again.
        		formatted			= oldValue;
        	}
        }

        editText.setText(formatted);
        lastValue 					= formatted;
        
        // Place the cursor, keeping it before a trailing non-digit symbol.
        int len 					= editText.getText().length(); 
        // Example: "12,50 €" has length 7 and ends in a non-digit, so the caret goes to 5, right
        // after "0".
        int index 					= (formatted.length() > 0 && !Character.isDigit(formatted.charAt(formatted.length() - 1)) && len - 2 >= 0) ? len - 2 : len;
        editText.setSelection(index);
        
        updating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    /**
     * True for a trailing "." or a fraction of at most fractionDigits digits ending in "0". With 2
     * digits, "3.10" is true and "3.100" is false.
     */
    private boolean hasIncompleteFraction(String input, int fractionDigits) {
		// Decimal point entered but no fraction digits yet.
		if (input.endsWith(".")) {
			return true;
		}
		// Decimal position has been added but we don't have fractions.
		int idx = input.lastIndexOf(".");
		if (idx > -1) {
			String decimalPortion = input.substring(idx);
			int numFractions = decimalPortion.length()-1;
			if (numFractions > fractionDigits) {
				return false;
			}
			if (decimalPortion.endsWith("0")) {
				return true;
			}
		}
		return false;
	}  
    
    /**
     * Removes the last decimal symbol if more than one is found, and prefixes
     * a leading decimal symbol with "0".
     */
    private String collapseDecimalPoints(String input) {
    	int firstDecimalPos = input.indexOf(".");
    	// If no decimal symbol is found then continue
    	if (firstDecimalPos == -1) {
    		return input;
    	}
    	int lastDecimalPos = input.lastIndexOf(".");
    	// If the match was the only one that exists then continue: "12.3"
    	if (firstDecimalPos == lastDecimalPos) {
    		// A leading point gets a zero: ".5" becomes "0.5".
    		return (lastDecimalPos == 0) ? "0" + input : input;
    	}
    	
    	// We have more than one decimal symbol: "12.3.4"
    	// So we drop the last one
    	StringBuilder sb = new StringBuilder(input);
    	sb.replace(lastDecimalPos, lastDecimalPos + 1, "");
    	
    	return sb.toString();
    }
}

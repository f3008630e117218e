/*
 * Builds two input filters for a name field, applied in array order: the first removes emoji,
 * forbidden characters and newlines and limits the insertion to the room left under 31 characters,
 * and a LengthFilter then caps the result at 31.
 */
package app.dalvivan;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import app.toast.ToastHelper;

import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

public class NameFilters {
	private InputFilter filters[]  = new InputFilter[2];
	
	public NameFilters(final Context context)
	{
		filters[0] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				final int MAX_LEN = 31;
				// Room left = 31 − characters of dest that survive the replacement; with 30 kept
				// characters, only 1 may be inserted.
				int remain = dest.length() - (dend-dstart);
				int input = MAX_LEN - remain;
				if(input < 0)
					return null;
				
				// An empty source is a deletion and passes unchanged.
				if(source.length() == 0)
					return source;
				
				// A single emoji character rejects the whole insertion.
				for(int i=start; i<end; ++i)
				{
					if(Utils.isEmojiChar( Character.UnicodeBlock.of(source.charAt(i))))
						return "";
				}
				
				int len = end - start;
				if(len > 0)
				{
					final int MAX_COUNT = input;
					StringBuilder builder = new StringBuilder();
					
					for(int inputIndex=start; inputIndex<end; ++inputIndex)
					{
						// Pasting "a/b" keeps "ab"; since that differs from the source, a toast is
						// shown and "ab" is inserted.
						if(isAllowedChar( source.charAt(inputIndex) ) == true && !isNewlineChar(source.charAt(inputIndex)))
						{							
							// Cutting at the room limit, or at a newline, returns without a toast.
							if (builder.length() >= MAX_COUNT)
								return builder.toString();									
							
							builder.append(source.charAt(inputIndex));
						}
						if(isNewlineChar(source.charAt(inputIndex)))
						{
							return builder.toString();
						}
					}
																    
					if (!builder.toString().equals(source.subSequence(start, end).toString()))
					{
						ToastHelper.instance.showCenterToastText(context, context.getResources().getString(R.string.err_special_character_name));
						return builder.toString();
					}
				}
				
				// Null tells Android to accept the source unchanged.
				return null;
			}
		};	
				
		filters[1] = new InputFilter.LengthFilter(31);
	}

	private boolean isNewlineChar(char c) {
		if(c == '\n' || c == '\r') 
			return true;
		else
			return false;
	}
	
	private boolean isAllowedChar(char c) {
		switch (c) {
		case '"':
		case '*':
		case '/':
		case ':':
		case '<':
		case '>':
		case '?':
		case '\\':
		case '|':
		case '[':
		case ']':
			return false;
		default:
			return true;
		}
	}
	
	/**
	 * Returns the internal array itself, ready for setFilters.
	 */
	public InputFilter[] getFilters() {
		return filters;
	}	
}

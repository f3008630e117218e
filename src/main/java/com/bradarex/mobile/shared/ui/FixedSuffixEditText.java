/*
 * Keeps a fixed extension at the end of the field's text, painted gray, and keeps the cursor in
 * front of it. setFixedExtension stores the extension with a leading dot. Each later text change
 * runs applySuffix, which adds and spans the suffix and calls setText. That setText re-enters
 * onTextChanged, and hasSuffixSpan ends the loop. onSelectionChanged clamps the cursor or
 * selection end to just before the suffix.
 */
package com.bradarex.mobile.shared.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import app.log.core.Log2;

public class FixedSuffixEditText extends TextInputEditText {
	/**
	 * A single span instance; hasSuffixSpan compares by identity, so only this object marks the
	 * suffix as applied.
	 */
	private final ForegroundColorSpan suffixSpan = new ForegroundColorSpan(getContext().getResources().getColor(android.R.color.darker_gray));
	private String extension;

	public FixedSuffixEditText(Context context) {
		super(context);
	}

	public FixedSuffixEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixedSuffixEditText(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	private boolean hasSuffixSpan(CharSequence text) {
		if (!(text instanceof SpannableStringBuilder)) {
			Log2.debug("FixedSuffixEditText", "not spannable : " + text);
			return false;
		}
		SpannableStringBuilder ssb = (SpannableStringBuilder) text;
		ForegroundColorSpan[] spans = ssb.getSpans(0, text.length(), ForegroundColorSpan.class);
		if (spans == null) {
			Log2.debug("FixedSuffixEditText", "NULL spans on : " + text);
			return false;
		}
		for (ForegroundColorSpan span : spans) {
			if (span == suffixSpan) {
				Log2.debug("FixedSuffixEditText", "Found the color span on : " + text + " Total spans = " + spans.length);
				return true;
			}
		}
		Log2.debug("FixedSuffixEditText", "not found the color span on : " + text);

		return false;
	}

	private void applySuffix(CharSequence text) {
		if (hasSuffixSpan(text)) {
			return;
		}
		// Matching ignores case. For example, "report" with ".txt" becomes "report.txt", while
		// "notes.TXT" is kept as typed and its last four characters get the span.
		CharSequence newString = text.toString().toLowerCase().endsWith(extension.toLowerCase()) ? text : text + extension;
		SpannableString spanString = new SpannableString(newString);

		// For example, "report.txt" with ".txt" gives 10 - 4 = 6, so characters 6 to 9 are
		// spanned.
		int start = newString.length() - extension.length();
		spanString.setSpan(suffixSpan, start, start + extension.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(spanString);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);

		if (extension == null) {
			return;
		}

		final String text = getText().toString();
		final int extensionLength = extension.length();

		// Text shorter than the extension cannot hold the suffix yet, so there is nothing to
		// clamp.
		if (text.length() < extensionLength) {
			return;
		}

		// For example, in "ab.txt" with ".txt", a cursor at 5 moves to 2. A range keeps its start
		// and has its end pulled back the same way.
		if (selEnd == selStart) {
			if (selEnd > text.length() - extensionLength) {
				setSelection(text.length() - extensionLength);
			}
		} else {
			if (selEnd > text.length() - extensionLength) {
				setSelection(selStart, text.length() - extensionLength);
			}
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		if (extension == null || extension.length() == 0) {
			return;
		}

		applySuffix(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			// The same span covers the whole text, so hasSuffixSpan later finds it and no suffix
			// is appended.
			SpannableString spanString = new SpannableString(getText());
			spanString.setSpan(suffixSpan, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(spanString);
		}
	}

	public final void setFixedExtension(String theExtension) {
		if (theExtension == null || theExtension.length() == 0) {
			return;
		}

		// "pdf" becomes ".pdf" and ".pdf" is kept. A null or empty argument leaves any earlier
		// extension in place.
		this.extension = (theExtension.charAt(0) != '.' ? "." : "") + theExtension;
	}
}

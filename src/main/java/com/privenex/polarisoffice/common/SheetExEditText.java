/*
 * An edit text for sheet cell editing that reports every caret or selection change to the engine
 * through EvInterface.ISheetCaretMove, passing false as the third argument.
 */
package com.privenex.polarisoffice.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.privenex.office.evengine.EvInterface;
import com.privenex.util.CMLog;

public class SheetExEditText extends ExEditText {

	private final String TAG = "SheetExEditText";

	private int mStart;
	private int mEnd;

	public SheetExEditText(Context context) {
		this(context, null);
	}

	public SheetExEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public SheetExEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {

		CMLog.d(TAG, "[onSelectionChanged] mStart : " + mStart + " mEnd : " + mEnd + " selStart : " + selStart + " selEnd : " + selEnd);

		// Only a changed range is forwarded and passed to the superclass. A repeated range such as
		// 3..3 after 3..3 is dropped, and because both fields start at 0, an initial 0..0
		// selection is dropped too.
		if (mStart != selStart || mEnd != selEnd) {
			mStart = selStart;
			mEnd = selEnd;
			EvInterface.getInterface().ISheetCaretMove(mStart, mEnd, false);
			super.onSelectionChanged(selStart, selEnd);
		}

	}

}

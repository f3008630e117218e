/*
 * Adds a checked flag to an image button so that state-list drawables can react to it: setChecked
 * and toggle store the flag and refresh the drawable state, and onCreateDrawableState adds
 * state_checked while the flag is true.
 */
package com.bradarex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

public class CheckImageButton extends ImageButton
 implements Checkable {
	
	private static final int[] checkedStateSet = { android.R.attr.state_checked };

	private boolean checked = false;

	public CheckImageButton(Context context) {
		super(context);
	}

	public CheckImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is requested because mergeDrawableStates writes state_checked into the
		// array's spare room; without it the merge has nowhere to go.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean value) {
		checked = value;
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}

}

/*
 * Gives a text button a checked flag that drawables can see: the flag starts false, setChecked and
 * toggle change it and call refreshDrawableState, which rebuilds the state array through
 * onCreateDrawableState.
 */
package com.bradarex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Checkable;

public class CheckableButton extends Button implements Checkable {

	private static final int[] checkedStateSet = { android.R.attr.state_checked };

	private boolean checked = false;

	public CheckableButton(Context context) {
		super(context);
	}

	public CheckableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// The extra slot holds state_checked when it is merged in below; the super call sizes the
		// array with room for it.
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

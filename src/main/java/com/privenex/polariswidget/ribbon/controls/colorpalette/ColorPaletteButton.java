/*
 * Image view that keeps a checked flag and exposes it as state_checked in its drawable state, so
 * state-list backgrounds can show a selected look.
 */
package com.privenex.polariswidget.ribbon.controls.colorpalette;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ColorPaletteButton extends AppCompatImageView implements Checkable {
	private boolean isChecked = false;

	public ColorPaletteButton(Context context) {
		super(context);
	}

	public ColorPaletteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorPaletteButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asking for one extra slot leaves room for mergeDrawableStates to append state_checked;
        // without it the array has no space for the extra state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked) {
            ImageView.mergeDrawableStates(drawableState, new int[]{android.R.attr.state_checked});
        }
        return drawableState;
    }

	@Override
	public boolean isChecked() {
        return isChecked;
    }

	@Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
        // refreshDrawableState makes onCreateDrawableState run again, so the background switches
        // at once.
        refreshDrawableState();
    }

	@Override
    public void toggle() {
        this.isChecked = !isChecked;
        refreshDrawableState();
    }
}

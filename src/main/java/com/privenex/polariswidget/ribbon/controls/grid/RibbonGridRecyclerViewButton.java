/*
 * An image button that keeps its own checked flag and exposes it as the checked drawable state, so
 * a state-list drawable can show selection. Both setChecked and toggle change the flag and then
 * refresh the drawable state so the new look is drawn.
 */
package com.privenex.polariswidget.ribbon.controls.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class RibbonGridRecyclerViewButton extends AppCompatImageView implements Checkable {
    private boolean isChecked = false;

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the checked state can be merged into the array without
        // overflowing it.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked)
            mergeDrawableStates(states, new int[] {android.R.attr.state_checked });
        return states;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        isChecked = !isChecked;
        refreshDrawableState();
    }

    public RibbonGridRecyclerViewButton(Context context) {
        super(context);
    }

    public RibbonGridRecyclerViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RibbonGridRecyclerViewButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}

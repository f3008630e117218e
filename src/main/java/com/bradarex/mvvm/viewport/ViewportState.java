package com.bradarex.mvvm.viewport;

import app.validation.NonNullValue;
import app.validation.ObservableValue;
import app.validation.Settable;

/**
 * Holds the observable display flags and the size-derived small flag.
 */
public class ViewportState implements Viewport {

    public final NonNullValue<Boolean> expanded = new NonNullValue<>(false);
    public final NonNullValue<Boolean> highlighted = new NonNullValue<>(false);
    /**
     * Typed as Settable because the interface lets callers change pinned.
     */
    public final Settable<Boolean> pinned = new NonNullValue<>(false);

    private boolean small;
    private int width;
    private int height;

    @Override
    public ObservableValue<Boolean> getExpanded() {
        return expanded;
    }

    @Override
    public boolean isSmall() {
        return small;
    }

    @Override
    public ObservableValue<Boolean> getHighlighted() {
        return highlighted;
    }

    @Override
    public Settable<Boolean> getPinned() {
        return pinned;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
        // Small if either side is under 420. For example, 800x400 is small and 420x420 is not.
        small = h < 420 || w < 420;
    }
}

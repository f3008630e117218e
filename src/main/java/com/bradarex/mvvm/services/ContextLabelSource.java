package com.bradarex.mvvm.services;

import android.content.Context;

/**
 * Supplies a display name derived from a Context, plus an enabled flag.
 */
public interface ContextLabelSource {

    String getDisplayName(Context label);

    boolean isEnabled();

    /** Enterprise (managed) distribution: editing and links are held back. */
    default boolean isBlocked() {
        return isEnabled();
    }

    default boolean isRestricted() {
        return isEnabled();
    }

    default boolean isLimitedMode() {
        return isEnabled();
    }

    default boolean get() {
        return isEnabled();
    }
}

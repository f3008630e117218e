/*
 * Animation resource ids that ZipViewer.showZipFragment hands to setCustomAnimations for forward
 * and back fragment transitions.
 */
package com.bradarex.zipviewer;

public final class AnimationIds {
    public static final int zv__slide_left_in = 2130837526;

    public static final int zv__slide_left_out = 2130837527;

    public static final int zv__slide_right_in = 2130837528;

    public static final int zv__slide_right_out = 2130837529;

}

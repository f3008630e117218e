package com.bradarex.mobile.tablet;

import com.pelvaro.sharefile.R;

/**
 * Styleable attribute arrays read by the custom views (index 0 of each is the attribute read).
 */
public final class StyleableAttrs {
    public static final int[] SFEmailEditTextView = R.styleable.SFEmailEditTextView;
    public static final int[] ListViewMaxHeight = R.styleable.ListViewMaxHeight;
    public static final int[] maxHightView = R.styleable.maxHightView;
}

package com.bradarex.zipviewer;

import com.pelvaro.sharefile.R;

/**
 * View animation resource ids for the explorer's list slides (AnimationUtils.loadAnimation).
 */
public final class AnimRes {
    public static final int zv__slide_left_in = R.anim.zv__slide_left_in;

    public static final int zv__slide_left_out = R.anim.zv__slide_left_out;

    public static final int zv__slide_right_in = R.anim.zv__slide_right_in;

    public static final int zv__slide_right_out = R.anim.zv__slide_right_out;

}

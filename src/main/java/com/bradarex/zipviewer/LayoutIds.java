package com.bradarex.zipviewer;

import com.pelvaro.sharefile.R;

/**
 * Layout resource id of the viewer's own screen.
 */
public final class LayoutIds {
    public static final int zv__zip_view = R.layout.zv__zip_view;

}

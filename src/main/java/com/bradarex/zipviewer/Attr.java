package com.bradarex.zipviewer;

import com.pelvaro.sharefile.R;

/**
 * Theme attribute ids resolved at run time (the password prompt's button colour).
 */
public final class Attr {
	public static final int colorPrimary = R.attr.colorPrimary;

}

package com.bradarex.zipviewer;

import com.pelvaro.sharefile.R;

/**
 * Style resource ids; the password prompt is themed with zv__AlertDialog.
 */
public final class StyleRes {
	public static final int zv__AlertDialog = R.style.zv__AlertDialog;

}

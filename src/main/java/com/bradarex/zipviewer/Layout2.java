package com.bradarex.zipviewer;

import com.pelvaro.sharefile.R;

/**
 * Layout resource ids inflated by the explorer, the password prompt and the progress dialog.
 */
public final class Layout2 {
	public static final int zv__activity_indicator = R.layout.zv__activity_indicator;

	public static final int zv__file_explorer = R.layout.zv__file_explorer;

	public static final int zv__zip_list_view = R.layout.zv__zip_list_view;

	public static final int zv__zip_password = R.layout.zv__zip_password;

	public static final int zv__zip_row_layout = R.layout.zv__zip_row_layout;

}

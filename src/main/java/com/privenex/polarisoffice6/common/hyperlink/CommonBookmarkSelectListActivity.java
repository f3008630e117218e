/*
 * Hosts the common bookmark selection screen by setting its layout; it adds no behavior of its
 * own.
 */
package com.privenex.polarisoffice6.common.hyperlink;

import android.os.Bundle;

import com.privenex.base.CommonActivity;
import com.privenex.polarisoffice6.R;

public class CommonBookmarkSelectListActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hyperlink_select_bookmark_common);
	}
}

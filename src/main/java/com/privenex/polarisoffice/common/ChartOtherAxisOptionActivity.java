/*
 * Hosts the ChartOtherAxisOptionFragment declared in its layout, themes itself from the "doc-type"
 * extra (0 if absent), and connects that fragment to the action bar and the command listener.
 */
package com.privenex.polarisoffice.common;

import android.os.Bundle;

import app.doctype.ThemeUtil;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

public class ChartOtherAxisOptionActivity
		extends DocumentBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView, so the inflated views use
		// it.
		ThemeUtil.DocumentType nType = ThemeUtil.typeFromDocType(getIntent().getIntExtra("doc-type", 0));
		ThemeUtil.applyOfficeTheme(this, nType);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.chart_other_axis_option);

		ChartOtherAxisOptionFragment fragment = (ChartOtherAxisOptionFragment) getSupportFragmentManager().findFragmentById( R.id.chart_other_axis_option_fragment );
		setMainActionBar(new ActionBarMenuPanel( this, fragment, ActionBarType.CHART_OTHER_AXIS_OPTION, nType));
		fragment.setCommandListener(mOnCommandListener);
	}
}

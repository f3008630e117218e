/*
 * Activity that hosts the insert-table fragment. It applies the theme for the "doc-type" extra
 * (default 4), inflates the layout, connects the fragment's onActionBarEvent to a new INSERT_TABLE
 * action bar, and gives the fragment this activity's command listener.
 */
package com.privenex.document.function.insert;

import android.os.Bundle;

import app.doctype.ThemeUtil;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

public class InsertTableActivity extends DocumentBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int intExtra = this.getIntent().getIntExtra("doc-type", 4);
		ThemeUtil.DocumentType type = ThemeUtil.typeFromDocType(intExtra);

		// The theme is applied before super.onCreate and setContentView so that the inflated views
		// use it.
		ThemeUtil.applyOfficeTheme(this, type);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_table);

		// The fragment is declared in the layout, so this lookup must come after setContentView.
		InsertTableFragment fragment = (InsertTableFragment)getSupportFragmentManager().findFragmentById(R.id.insert_table_fragment);
		setMainActionBar(new ActionBarMenuPanel(getApplicationContext(), fragment::onActionBarEvent, ActionBarType.INSERT_TABLE, type));
		fragment.setCommandListener(mOnCommandListener);
	}
}

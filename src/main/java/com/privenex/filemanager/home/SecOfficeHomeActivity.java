/*
 * Specialises the Office home screen by supplying a SecFileActionBarAdapter built over
 * m_oActionList and by setting content descriptions on the new-form and more-menu buttons. It also
 * returns an intent for SecOfficeHomeSwitch when the base class asks for the switch activity. The
 * onCreate, onResume and onRecentItemClick overrides only pass through to the base class.
 */
package com.privenex.filemanager.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privenex.filemanager.dialog.FileActionBarAdapter;
import com.privenex.filemanager.dialog.SecFileActionBarAdapter;
import com.privenex.polarisoffice6.R;

public class SecOfficeHomeActivity extends OfficeHomeActivity {
	@Override
	protected FileActionBarAdapter getFileActionBarAdapter() {
		return new SecFileActionBarAdapter( this, m_oActionList );
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void setOnHover() {
		m_ibNewForm.setContentDescription(getString(R.string.cm_default_file_name_doc));
		m_ibMenuMore.setContentDescription(getString(R.string.cm_action_bar_menu));
	}

	@Override
	protected Intent getOfficeHomeSwitchIntent() {
		return new Intent(this, SecOfficeHomeSwitch.class);
	}

	@Override
	protected boolean onRecentItemClick(View view, int nPostion) {
		return super.onRecentItemClick(view, nPostion);
	}
}

/*
 * Shows the save-as form as a full screen. It applies a document theme from the "key_filename"
 * code before anything is laid out. The action bar is built around the form fragment from the
 * layout. The fragment gets this screen's command listener, so its save-button enable and disable
 * events reach the action bar.
 */
package com.privenex.document.function.save;

import android.content.Intent;
import android.os.Bundle;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;
import app.doctype.ThemeUtil;

public class SaveAsEditActivity extends DocumentBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();

		int code = intent.getIntExtra("key_filename", 0);
		ThemeUtil.DocumentType docType = ThemeUtil.typeFromCode(code);
		// setting style first, then setContentView.
		ThemeUtil.applyOfficeTheme(this, docType);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fm_saveas_edit);

		int saveMenu = intent.getIntExtra("key_save_menu", 0);
		ActionBarType type = ActionBarType.SAVE;
		// Menu codes 0 and 1 give a save-as bar; any other value, including a missing extra, keeps
		// the plain save bar.
		if(saveMenu == 0 || saveMenu == 1){
			type = ActionBarType.SAVE_AS;
		}

		SaveAsEditFragment fragment = (SaveAsEditFragment)getSupportFragmentManager().findFragmentById(R.id.save_as_edit_fragment);
		ActionBarMenuPanel rightMenuPanel = new ActionBarMenuPanel(this, fragment, type, docType);
		setMainActionBar(rightMenuPanel);

		fragment.setCommandListener(mOnCommandListener);
	}
}

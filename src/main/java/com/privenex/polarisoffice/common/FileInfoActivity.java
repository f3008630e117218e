/*
 * Shows file information, themed by the current document type taken from the intent, with
 * FileInfoFragment attached to the action bar.
 */
package com.privenex.polarisoffice.common;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

import app.doctype.ThemeUtil;
import app.doctype.ThemeUtil.DocumentType;
import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;

public class FileInfoActivity extends DocumentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Defaults to -1 when the extra is missing; typeFromCode decides which type that maps to.
        int nCurrentFileType = this.getIntent().getIntExtra("key_current_file_doc_type", -1);
        final DocumentType eDocType = ThemeUtil.typeFromCode(nCurrentFileType);
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        ThemeUtil.applyOfficeTheme(this, eDocType);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dv_file_info_view);

        FileInfoFragment fileInfo = (FileInfoFragment)getSupportFragmentManager().findFragmentById(R.id.file_info_view_fragment);

        setMainActionBar(new ActionBarMenuPanel(this, fileInfo, ActionBarType.FILE_INFO, eDocType));
    }

}

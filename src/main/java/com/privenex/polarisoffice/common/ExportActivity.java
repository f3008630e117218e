/*
 * Opens the export screen: it reads a document-type code from the intent, themes the activity for
 * that type and connects ExportFragment to the action bar and the command listener.
 */
package com.privenex.polarisoffice.common;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

import app.doctype.ThemeUtil;
import app.doctype.ThemeUtil.DocumentType;
import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;

public class ExportActivity extends DocumentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // The code is read from the "key_filename" extra and defaults to 0 when the extra is
        // absent.
        int filetype = this.getIntent().getIntExtra("key_filename", 0);
        final DocumentType eDocType = ThemeUtil.typeFromCode(filetype);
        // The theme must be applied before super.onCreate and setContentView so the views are
        // built with it.
        ThemeUtil.applyOfficeTheme(this, eDocType);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_export);

        ExportFragment export = (ExportFragment)getSupportFragmentManager().findFragmentById(R.id.export_fragment);

        setMainActionBar(new ActionBarMenuPanel(this, export, ActionBarType.EXPORT, eDocType));

        export.setCommandListener(mOnCommandListener);
    }

}

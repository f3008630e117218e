package com.privenex.office.ole;

import android.os.Bundle;

import com.privenex.document.word.WordBaseActivity;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.polarisoffice.R;

/**
 * Opens a sheet object embedded in a document (DocEditFunction.OnOLEFormatInfo) in the sheet
 * editor.
 */
public class OleSheetActivity extends WordBaseActivity {

    private EvBaseEditorFragment editorFragment;

    @Override
    public EvBaseEditorFragment getDocumentFragment() {
        if (editorFragment == null) {
            editorFragment = (EvBaseEditorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
        return editorFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ole_sheet_activity);
    }
}

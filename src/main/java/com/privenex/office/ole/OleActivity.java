package com.privenex.office.ole;

import android.os.Bundle;

import com.privenex.document.word.WordBaseActivity;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.polarisoffice.R;

/**
 * Opens an object embedded in a document (DocEditFunction.OnOLEFormatInfo: key_filename,
 * key_current_file_doc_type, key_is_ole) in its own editor; sheet objects go to OleSheetActivity.
 */
public class OleActivity extends WordBaseActivity {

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
        setContentView(contentLayout());
    }

    /** The layout holding the editor fragment for this kind of object. */
    protected int contentLayout() {
        return R.layout.main_ole_activity;
    }
}

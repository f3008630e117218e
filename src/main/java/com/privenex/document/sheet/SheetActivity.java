/*
 * Hosts the spreadsheet editor screen: onCreate inflates the sheet layout, and getDocumentFragment
 * finds the editor fragment by id and caches it.
 */
package com.privenex.document.sheet;

import android.os.Bundle;

import com.privenex.document.word.WordBaseActivity;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.polarisoffice.R;

public class SheetActivity extends WordBaseActivity {

    private EvBaseEditorFragment editorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_sheet_activity);
    }

    @Override
    public EvBaseEditorFragment getDocumentFragment() {
        // A null lookup is not cached, so the search repeats on later calls until the fragment
        // exists.
        if (editorFragment == null) {
            editorFragment = (EvBaseEditorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
        return editorFragment;
    }
}

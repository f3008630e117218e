/*
 * Activity for HWP documents that inflates its own layout on top of the Word base activity. It
 * finds the editor fragment declared in that layout on first request and caches it once found.
 */
package com.privenex.document.hwp;

import android.os.Bundle;

import com.privenex.document.word.WordBaseActivity;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.polarisoffice.R;

public class HwpActivity extends WordBaseActivity {

    private EvBaseEditorFragment documentFragment;

    @Override
    public EvBaseEditorFragment getDocumentFragment() {

        // Stays uncached while the lookup returns null, so later calls try again.
        if (documentFragment == null) {
            documentFragment = (EvBaseEditorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
        return documentFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_hwp_activity);

    }
}

/*
 * Word editing screen that inflates main_word_activity and exposes its editor fragment.
 * getDocumentFragment looks the fragment up by id once and caches it. A null result is not cached,
 * so the lookup repeats on the next call.
 */
package com.privenex.document.word;

import android.os.Bundle;

import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.polarisoffice.R;

public class WordActivity extends WordBaseActivity {

    private EvBaseEditorFragment editorFragment;

    @Override
    public EvBaseEditorFragment getDocumentFragment() {
        if (editorFragment == null) {
            editorFragment = (EvBaseEditorFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
        return editorFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_word_activity);
    }
}

/*
 * Hosts the slide editor screen and returns its editor fragment, which is found in the layout by
 * id on first request and cached afterwards.
 */
package com.privenex.document.slide;

import android.os.Bundle;
import android.view.Window;

import com.privenex.document.word.WordBaseActivity;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.polarisoffice.R;

public class PPTActivity extends WordBaseActivity {

    EvBaseEditorFragment editorFragment;

    @Override
    public EvBaseEditorFragment getDocumentFragment() {
        if(editorFragment == null)
            editorFragment = (EvBaseEditorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        return editorFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call sits between
        // super.onCreate and setting the layout.
        getWindow().requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        setContentView(R.layout.main_slide_view_activity);
    }
}

/*
 * Opens PDF documents through the shared word activity, with its own layout and a document
 * fragment looked up from that layout.
 */
package com.privenex.document.pdf;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.polarisoffice.R;

public class PdfActivity extends WordBaseActivity {

    DocumentFragment fragment;

    @Override
    public DocumentFragment getDocumentFragment() {
        // Only a non-null lookup is cached; if the fragment is not yet attached, null is returned
        // and the lookup is tried again next call.
        if(fragment == null)
            fragment = (DocumentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_pdf_activity);
    }
}

/*
 * Hosts the annotation list fragment, gives it an action bar whose events go to the fragment, and
 * passes the activity's command listener on to it.
 */
package com.privenex.document.pdf;

import android.os.Bundle;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;
import app.doctype.ThemeUtil;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

public class PdfAnnotationListActivity extends DocumentBaseActivity {


    public PdfAnnotationFragment annotationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annot_listview);
        annotationFragment = (PdfAnnotationFragment) getSupportFragmentManager().findFragmentById(R.id.annot_listview_fragment);
        // Because the fragment's handler ignores the event id, any action bar event closes the
        // list.
        setMainActionBar(new ActionBarMenuPanel(this, annotationFragment::onActionBarEvent, ActionBarType.PDF_ANNOT_LIST, ThemeUtil.DocumentType.ePDF));

        // Set in onCreate, so the listener is in place before the user can select an annotation.
        annotationFragment.setCommandListener(mOnCommandListener);
    }


}

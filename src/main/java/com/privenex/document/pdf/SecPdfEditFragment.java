/*
 * PDF editor fragment that binds its EvBaseView and installs Sec variants of the document
 * function, gesture controller and action bar, plus a print helper. onCreateBase fills the view
 * fields before running the base extension step, and onCreateExtension builds the action bar from
 * the document's open path.
 */
package com.privenex.document.pdf;

import android.os.Bundle;

import com.privenex.document.baseframe.gesture.SecGestureEditCtrl;
import com.privenex.document.extention.actionbar.SecPhEditActionBar;
import com.privenex.document.function.SecDocViewExtFunction;
import com.privenex.document.function.print.PrintHelper;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;

public class SecPdfEditFragment extends PdfEditorFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onCreateBase() {
        // mSurfaceView and mView refer to the same EvBaseView; both are set before onCreateBaseExt
        // runs.
        mSurfaceView = (EvBaseView) findViewById(R.id.EvBaseView);
        mView = (EvBaseView)mSurfaceView;
        onCreateBaseExt();

        // The function, gesture and print objects are each built with this fragment after the view
        // fields are filled.
        mDocFunction = new SecDocViewExtFunction(this);
        mGestureCtrl = new SecGestureEditCtrl(this);
        mPrintHelper = new PrintHelper(this);
    }

    @Override
    protected void onCreateExtension() {
        // The action bar is given the path the document was opened from, read from mDocInfo.
        mActionBar = new SecPhEditActionBar(this, mDocInfo.getOpenPath());
    }

    @Override
    public void onEditCopyCut(int copycut_clear, int selectStart, int selectEnd, String selectString, String szFileName, int isToolTip) {
        super.onEditCopyCut(copycut_clear, selectStart, selectEnd, selectString, szFileName, isToolTip);
    }
}

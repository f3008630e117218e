package com.privenex.document.pdf;

import android.os.Bundle;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;
import app.doctype.ThemeUtil;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

/**
 * Phone screen of the PDF bookmarks (table of contents): hosts the layout's PdfBookmarkFragment,
 * as PdfBookmarkDialog does on tablets.
 */
public class PdfBookmarkActivity extends DocumentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_tableofcontent_listview);
        PdfBookmarkFragment bookmarkFragment = (PdfBookmarkFragment) getSupportFragmentManager().findFragmentById(R.id.pdf_bookmark_fragment);
        setMainActionBar(new ActionBarMenuPanel(this, bookmarkFragment, ActionBarType.BOOKMARK, ThemeUtil.DocumentType.ePDF));
        // The chosen bookmark comes back through this inherited listener.
        bookmarkFragment.setCommandListener(mOnCommandListener);
    }
}

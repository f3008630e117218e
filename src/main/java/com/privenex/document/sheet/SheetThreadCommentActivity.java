/*
 * Hosts the threaded-comment fragment as a full screen. After inflating the layout it finds the
 * fragment, which must come before the next line because the bound method reference throws on
 * null. It then gives the fragment a sheet-themed memo action bar panel whose events go to
 * onActionBarEvent, and passes it the activity's command listener.
 */
package com.privenex.document.sheet;

import android.os.Bundle;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;
import app.doctype.ThemeUtil;
import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

public class SheetThreadCommentActivity extends DocumentBaseActivity {

    private SheetThreadCommentFragment commentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_thread_comment);
        commentFragment = (SheetThreadCommentFragment) getSupportFragmentManager().findFragmentById(R.id.sheet_thread_comment_fragment);
        setMainActionBar(new ActionBarMenuPanel(this, commentFragment::onActionBarEvent, ActionBarType.SLIDE_MEMO, ThemeUtil.DocumentType.eSheet));
        commentFragment.setCommandListener(mOnCommandListener);
    }

}

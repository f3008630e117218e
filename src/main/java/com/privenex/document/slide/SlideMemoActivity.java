/*
 * Shows the slide memo layout and connects its fragment to an action bar panel. Panel events go to
 * the fragment's onActionBarEvent, and the activity's inherited command listener is passed to the
 * fragment. The fragment is looked up only after setContentView has inflated it, since
 * findFragmentById relies on that.
 */
package com.privenex.document.slide;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;
import app.doctype.ThemeUtil;
import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

public class SlideMemoActivity extends DocumentBaseActivity {

    private SlideMemoFragment memoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_memo);

        FragmentManager fragmentManager = getSupportFragmentManager();
        memoFragment = (SlideMemoFragment)fragmentManager.findFragmentById(R.id.slide_memo_fragment);
        setMainActionBar(new ActionBarMenuPanel(this, memoFragment::onActionBarEvent, ActionBarType.SLIDE_MEMO, ThemeUtil.DocumentType.eSlide));
        memoFragment.setCommandListener(mOnCommandListener);
    }
}

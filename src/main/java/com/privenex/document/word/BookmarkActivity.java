/*
 * Hosts BookmarkFragment from the book_clip layout and gives it an action bar panel of BOOKMARK
 * type. The activity's mOnCommandListener is handed to the fragment, so a bookmark picked in the
 * list reaches the activity through it.
 */
package com.privenex.document.word;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;
import app.doctype.ThemeUtil;

public class BookmarkActivity extends DocumentBaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_clip);

		BookmarkFragment bookMark_fragment = (BookmarkFragment) getSupportFragmentManager().findFragmentById(R.id.bookmark_fragment);
		
		ActionBarMenuPanel panel = new ActionBarMenuPanel(this, bookMark_fragment, ActionBarType.BOOKMARK, ThemeUtil.DocumentType.eCOMMON);
		setMainActionBar(panel);
		bookMark_fragment.setCommandListener(mOnCommandListener);
	}
}

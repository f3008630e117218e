/*
 * Closes every document renderer session as soon as it is created, then finishes straight away, so
 * it never shows a screen of its own.
 */
package com.bradarex.mobile.editing.docrenderer;

import android.app.Activity;
import android.os.Bundle;

import app.log.core.Log2;

import com.pelvaro.sharefile.documentrenderer.api.DocumentRenderer;

public class DiscardAllSessionsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log2.debug("DiscardAllSessionsActivity", "Discard all sessions");
		DocumentRenderer.getInstance().closeAllSessions();
		finish();
	}

}

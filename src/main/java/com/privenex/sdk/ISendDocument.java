package com.privenex.sdk;

import android.app.Activity;

/**
 * The host sends a document the user shares.
 */
public interface ISendDocument {
	void onClickSendDocument(String path);

	void onClickSendDocument(Activity activity, String path);
}

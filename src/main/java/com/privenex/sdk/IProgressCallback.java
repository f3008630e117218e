package com.privenex.sdk;

/**
 * Told when a long step (opening a document) starts and ends.
 */
public interface IProgressCallback {
	enum CALLBACK_PROGRESS_TYPE {
		OPEN
	}

	void onProgressCallback(CALLBACK_PROGRESS_TYPE type, boolean start);
}

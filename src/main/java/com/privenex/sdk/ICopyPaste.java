package com.privenex.sdk;

/**
 * Told of copy, paste and selection in a document; the host may run a paste later.
 */
public interface ICopyPaste {
	interface CallBackListener {
		void performPaste();
	}

	void afterCopy(String text, String imagePath);

	void afterPaste(String text);

	void afterSelection(String text);

	void beforePaste(CallBackListener listener);
}

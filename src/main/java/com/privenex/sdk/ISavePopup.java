package com.privenex.sdk;

/**
 * Told how the save popup ended.
 */
public interface ISavePopup {
	void onDone();

	void onCancel();
}

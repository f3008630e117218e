package com.privenex.sdk;

import android.app.Activity;

/**
 * Told of the office screens' lifecycle.
 */
public interface IActivityEvent {
	void onCreate(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);
}

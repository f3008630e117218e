package com.privenex.common.dialog;

import android.content.res.Configuration;

/**
 * A dialog that follows the document screen's configuration changes (rotation, locale) while it
 * is shown; registered with the screen's ConfigurationChangeNotifier.
 */
public interface ConfigurationChangeObserver {
	void onConfigurationChanged(Configuration newConfig);
}

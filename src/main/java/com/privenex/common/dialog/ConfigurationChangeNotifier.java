package com.privenex.common.dialog;

import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the document screen's configuration changes on to the dialogs that registered for them.
 */
public class ConfigurationChangeNotifier {

	private final List<ConfigurationChangeObserver> observers = new ArrayList<>();

	public void registerObserver(ConfigurationChangeObserver observer) {
		if (observer != null && !observers.contains(observer))
			observers.add(observer);
	}

	public void removeObserver(ConfigurationChangeObserver observer) {
		observers.remove(observer);
	}

	public void notifyChanged(Configuration newConfig) {
		// A copy, so an observer may unregister itself while being told.
		for (ConfigurationChangeObserver observer : new ArrayList<>(observers))
			observer.onConfigurationChanged(newConfig);
	}
}

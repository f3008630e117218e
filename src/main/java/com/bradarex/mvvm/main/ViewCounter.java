/*
 * Per-key counter shared through the service locator's item cache, stored under the ViewCounter
 * class. On first use, track creates and caches the counter. It then registers a new key at 0, or
 * adds one to a key it already knows; untrack drops a key. For example, tracking one key three
 * times gives counts of 0, 1 and 2.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import java.util.HashMap;

public class ViewCounter implements ViewModel {

	private final HashMap<String, Integer> counts = new HashMap<String, Integer>();

	/**
	 * Because these methods are static and synchronized, they lock ViewCounter.class rather than
	 * the instance. That serializes track and untrack with each other, but not with the instance
	 * methods.
	 */
	public synchronized static ViewCounter track(String key) {
		ViewCounter counter = (ViewCounter) ServiceLocator.getItemCache().get(ViewCounter.class);
		if(counter == null) {
			counter = new ViewCounter();
			ServiceLocator.getItemCache().putEntry(ViewCounter.class, counter);
		}
		if(counter == null || counter.getCount(key) == null)
			counter.register(key);
		else
			counter.increment(key);
		return counter;
	}

	private synchronized void remove(String key) {
		counts.remove(key);
	}

	public synchronized static void untrack(String key) {
		ViewCounter counter = (ViewCounter) ServiceLocator.getItemCache().get(ViewCounter.class);
		if(counter != null)
			counter.remove(key);
	}


	public synchronized void register(String key) {
		counts.put(key, 0);
	}

	public synchronized Integer getCount(String key) {
		return counts.get(key);
	}

	public synchronized Integer increment(String key) {
		// Returns the count before the increment, because put returns the previous value. The key
		// must already be registered, since the result of get is unboxed.
		return counts.put(key, counts.get(key) + 1);
	}

}

/*
 * Keeps value listeners through weak references in a synchronized list, so it never keeps a
 * listener alive; notifyListeners calls them from the newest to the oldest and drops cleared
 * entries on the way.
 */
package app.validation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ValueListenerSet<T> {
	private final List<WeakReference<ValueListener<T>>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<ValueListener<T>>>());

	synchronized void add(ValueListener<T> listener) {
		this.listeners.add(new WeakReference<ValueListener<T>>(listener));
	}

	synchronized void remove(ValueListener<T> listener) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			if (i <= listeners.size()-1) {
				ValueListener<T> l = listeners.get(i).get();
				if (l == null || l.equals(listener)) listeners.remove(i);
			}
		}
	}

	synchronized void notifyListeners(T newval, T oldval) {
		for (int i = listeners.size()-1; i >=0; i--) {
			// A listener can remove entries from this set on the same thread during the loop,
			// since the lock is reentrant, so each index is checked against the current size
			// before use.
			if( i <= listeners.size()-1 ) {
				ValueListener<T> l = listeners.get(i).get();
				if (l == null) {
					listeners.remove(i);
				} else {
					l.onChanged(newval, oldval);
				}
			}
		}
	}
}

/*
 * Keeps collection listeners through weak references, so it never keeps a listener alive, and
 * prunes cleared entries whenever it removes or notifies. notifyChanged calls listeners from the
 * newest to the oldest.
 */
package app.validation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChangeListenerSet<T> {
	private ArrayList<WeakReference<CollectionListener<T>>> listeners = new ArrayList<WeakReference<CollectionListener<T>>>();

	void add( CollectionListener<T> listener) {
		if( this.listeners == null) this.listeners = new ArrayList<WeakReference<CollectionListener<T>>>();
		this.listeners.add( new WeakReference<CollectionListener<T>>(listener));
	}

	void remove( CollectionListener<T> listener) {
		if( this.listeners == null) return;
		// Walking backwards lets entries be removed by index without skipping the next one.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			CollectionListener<T> l = listeners.get(i).get();
			if( l == null || l.equals(listener)) {
				listeners.remove(i);
			}
		}
		// An empty set drops its list; add recreates it, and notifyChanged returns early
		// meanwhile.
		if( this.listeners.isEmpty()) this.listeners = null;
	}
	public void notifyChanged(T[] added, T[] removed) {
		ArrayList<WeakReference<CollectionListener<T>>> l_listeners = this.listeners;
		if( l_listeners == null) return;
		for (int i = l_listeners.size()-1; i >=0; i--) {
			CollectionListener<T> l = l_listeners.get(i).get();
			if( l == null) {
				l_listeners.remove(i);
			} else {
				l.onChanged(added, removed);
			}
		}
	}
}

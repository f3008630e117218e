/*
 * List of items whose changes are applied through notifyChanged, which updates the list and then
 * tells collection listeners what was added and removed. Listeners are kept weakly in a
 * ChangeListenerSet created on the first addListener; bind also registers a ListenerRemover
 * holding the listener strongly, so a bound listener stays alive until its context unsubscribes
 * it.
 */
package app.validation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;

public class ObservableArrayList<T> implements ObservableCollection<T> {
	private ChangeListenerSet<T> listenerSet = null;
	protected final ArrayList<T> items;

	public ObservableArrayList() {
		this.items = new ArrayList<T>();
	}

	public ObservableArrayList(ArrayList<T> items) {
		// The given list is used as is, not copied, so changes through either reference are
		// shared.
		this.items = items;
	}

	@Override
	public void bind(BindingContext bindingContext, CollectionListener<T> listener) {
		addListener(listener);
		if (bindingContext == null) throw new RuntimeException("Attempt to use uninitialized binding context");
		// addListener has just created listenerSet if needed, so the remover captures a non-null
		// set.
		bindingContext.register( new ListenerRemover<T>(this.listenerSet, listener));
	}

	@Override
	public void addListener(CollectionListener<T> listener) {
		if ( listener == null) throw new RuntimeException("Attempt to add null listener");
		if ( this.listenerSet == null ) this.listenerSet = new ChangeListenerSet<T>();
		this.listenerSet.add( listener);
	}

	public int size() {
		return items.size();
	}

	public T[] toTypedArray(Class clazz){
		return items.toArray((T[]) Array.newInstance( clazz, 0));
	}

	/**
	 * Adds are applied before removals, and remove deletes only the first equal item: with added
	 * [x] and removed [x] on an empty list, the list stays empty while listeners still receive
	 * both arrays.
	 */
	protected void notifyChanged(T[] added, T[] removed) {
		if(added != null) {
			for (T item : added) items.add(item);
		}
		if(removed != null) {
			for (T item : removed) items.remove(item);
		}
		ChangeListenerSet<T> sl = this.listenerSet;
		if( sl == null) return;
		sl.notifyChanged(added, removed);
	}

	private static class ListenerRemover<T> implements Unsubscriber {
		protected final WeakReference<ChangeListenerSet<T>> setRef;
		protected final CollectionListener<T> listener;

		private ListenerRemover(ChangeListenerSet<T> setRef, CollectionListener<T> listener) {
			this.setRef = new WeakReference<ChangeListenerSet<T>>(setRef);
			this.listener = listener;
		}

		@Override
		public void unsubscribe() {
			ChangeListenerSet<T> set = setRef.get();
			if (set == null) return;
			CollectionListener<T> listener = this.listener;
			if (listener == null) return;
			set.remove(listener);
		}


	}
}

/*
 * Base for observable values: subclasses change the protected value and then call notifyListeners
 * with the old one, which passes the current and old values to every registered listener.
 * Listeners live in a ValueListenerSet created on first registration, which holds them only
 * weakly. bind also registers a WeakListenerRef that holds the listener strongly, so a bound
 * listener stays alive until its unsubscriber runs, while one added through addListener alone must
 * be kept referenced by its caller.
 */
package app.validation;

import java.lang.ref.WeakReference;

public abstract class BindableValue<T> implements ObservableValue<T> {
	protected T value;

	protected BindableValue() {
		this.value = null;
	}

	protected BindableValue(T value) {
		this.value = value;
	}

	@Override
	public  T get() {
		return value;
	}

	@Override
	public boolean isNull() {
		return value == null;
	}

	@Override
	public String toString() {
		return super.toString() + " ("
		+ (( value == null) ? "[NULL]" : value.toString())
		+ ")";
	}

	//vv Binding vv
	private ValueListenerSet<T> listeners = null;
	private void addListenerInternal(ValueListener<T> listener) {
		// Checked before the set is created, so a null listener leaves no state behind.
		if (listener == null) throw new RuntimeException("Attempt to add null listener");
		if (listeners == null) listeners = new ValueListenerSet<T>();
		listeners.add(listener);
	}

	@Override
	public synchronized void bind(BindingContext bindingContext, ValueListener<T> listener) {
		addListenerInternal(listener);
		if (bindingContext == null) throw new RuntimeException("Attempt to use uninitialized binding context");
		bindingContext.register(new WeakListenerRef<T>(listeners, listener));
	}

	@Override
	public synchronized void bind(ThreadedListener<T> listener) {
		addListenerInternal(listener);
		// The unsubscriber goes to the listener's own owner instead of a separate context.
		listener.getOwner().register(new WeakListenerRef<T>(listeners, listener));
	}

	@Override
	public synchronized void addListener(ValueListener<T> listener) {
		addListenerInternal(listener);
	}

	protected synchronized void notifyListeners(T oldValue) {
		// Nothing to do until a listener has been added.
		if (listeners == null) return;
		listeners.notifyListeners(value, oldValue);
	}

	private static class WeakListenerRef<T> implements Unsubscriber {
		protected final WeakReference<ValueListenerSet<T>> listenersRef;
		protected final ValueListener<T> listener;

		private WeakListenerRef(ValueListenerSet<T> listenersRef, ValueListener<T> listener) {
			this.listenersRef = new WeakReference<ValueListenerSet<T>>(listenersRef);
			this.listener = listener;
		}

		@Override
		public synchronized void unsubscribe() {
			// A collected set means its value object is gone, so there is nothing left to remove
			// from.
			ValueListenerSet<T> listeners = listenersRef.get();
			if (listeners == null) return;
			ValueListener<T> listener = this.listener;
			if (listener == null) return;
			listeners.remove(listener);
		}
	}
	//^^ Binding ^^

}

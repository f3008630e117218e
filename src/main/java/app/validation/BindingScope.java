/*
 * Collects unsubscribers registered by bindings and, in disposeAll, calls each one and then drops
 * the list.
 */
package app.validation;

import java.util.ArrayList;

public class BindingScope implements BindingContext {

	private ArrayList<Unsubscriber> subscriptions = null;

	@Override
	public synchronized void register(Unsubscriber subscription) {
		if( this.subscriptions == null) this.subscriptions = new ArrayList<Unsubscriber>();
		synchronized (this.subscriptions) {
			subscriptions.add(subscription);
		}
	}

	public synchronized void disposeAll() {
		ArrayList<Unsubscriber> subs = this.subscriptions;
		if( subs == null) return;
		synchronized (subs) {
			for (Unsubscriber us : this.subscriptions) {
				us.unsubscribe();
			}
			this.subscriptions.clear();
			// With the list nulled the scope can be reused: the next register starts a new list.
			this.subscriptions = null;

		}
	}
}

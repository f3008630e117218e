/*
 * Receives unsubscribers so bindings can be ended together later.
 */
package app.validation;

public interface BindingContext {
	public void register(Unsubscriber subscription);
}

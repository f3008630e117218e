/*
 * Ends one registration made through a binding.
 */
package app.validation;

public interface Unsubscriber {
	public void unsubscribe();
}

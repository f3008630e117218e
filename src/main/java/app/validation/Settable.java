/*
 * Observable value whose content can be replaced.
 */
package app.validation;

public interface Settable<T> extends ObservableValue<T> {
	public void set(T value);
}

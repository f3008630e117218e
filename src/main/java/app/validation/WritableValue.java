/*
 * Observable value whose set reports a boolean result.
 */
package app.validation;

public interface WritableValue<T> extends ObservableValue<T> {
	public boolean set(T value);
}

/*
 * Callback receiving a value's new and old content on each change.
 */
package app.validation;

public interface ValueListener<T> {
	public void onChanged(T newval, T oldval);
}

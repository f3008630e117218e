/*
 * Callback receiving the items added to and removed from a collection.
 */
package app.validation;

public interface CollectionListener<T> {
	public void onChanged(T[] added, T[] removed);
}

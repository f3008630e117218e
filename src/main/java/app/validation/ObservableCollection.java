/*
 * Collection that reports additions and removals to registered listeners.
 */
package app.validation;

public interface ObservableCollection<T> {
	public void bind(BindingContext bindingContext, CollectionListener<T> listener);
	public void addListener(CollectionListener<T> listener);
}

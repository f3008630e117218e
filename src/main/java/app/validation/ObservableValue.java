/*
 * Readable value with change listeners; getValue and isEmpty just delegate to get and isNull.
 */
package app.validation;

public interface ObservableValue<T> {
	public T get();
	public boolean isNull();

	default T getValue() {
		return get();
	}

	default boolean isEmpty() {
		return isNull();
	}
	public void bind(BindingContext bindingContext, ValueListener<T> listener);
	public void bind(ThreadedListener<T> listener);
	public void addListener(ValueListener<T> listener);
}

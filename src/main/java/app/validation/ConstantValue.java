/*
 * Observable wrapper for a fixed value: bind and addListener do nothing, so listeners are never
 * called and nothing is registered with a binding context.
 */
package app.validation;

public class ConstantValue<T> implements ObservableValue<T> {
	private final T value;

	public ConstantValue(T value) {
		this.value = value;
	}

	@Override
	public T get() {
		return value;
	}

	@Override
	public boolean isNull() {
		return value == null;
	}

	@Override
	public void bind(BindingContext bindingContext, ValueListener<T> listener) {

	}

	@Override
	public void bind(ThreadedListener<T> listener) {

	}

	@Override
	public void addListener(ValueListener<T> listener) {

	}
}

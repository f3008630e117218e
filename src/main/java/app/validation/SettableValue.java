/*
 * Plain settable value: set stores a new value and notifies listeners only when it differs under
 * equals, so setting "a" over "a" or null over null does nothing.
 */
package app.validation;

public class SettableValue<T> extends BindableValue<T> implements  Settable<T> {

	public SettableValue() {
		super();
	}
	public SettableValue(T initialValue) {
		super(initialValue);
	}

	@Override
	public void set(T aValue) {
		if( this.value == null && aValue == null) return;
		if( this.value != null && this.value.equals(aValue)) return;
		T oldvalue = value;
		value = aValue;
		notifyListeners(oldvalue);
	}
}

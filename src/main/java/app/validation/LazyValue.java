/*
 * Value computed on the first get or isNull and stored through set, which marks it computed and
 * notifies only on a real change.
 */
package app.validation;

public abstract class LazyValue<T> extends BindableValue<T> implements Settable<T> {

	protected boolean computed = false;

	protected abstract T compute();

	@Override
	public T get() {
		ensureComputed();
		return super.get();
	}

	@Override
	public boolean isNull() {
		ensureComputed();
		return super.isNull();
	}

	public synchronized void ensureComputed() {
		if(this.computed) return;
		set( compute() );
	}

	@Override
	public void set(T aValue) {
		// Setting before the first read also marks it computed, so compute is then never called.
		if( !this.computed) {
			this.computed = true;
		}
		if( this.value == null && aValue == null ) return;
		if( this.value != null && this.value.equals(aValue)) return;
		T oldvalue = value;
		value = aValue;
		notifyListeners( oldvalue);
	}
}

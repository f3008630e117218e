package di.internal;

import util.func.Supplier;

/**
 * A {@link Supplier} that memoizes the result of another supplier in a thread-safe manner.
 */
public final class DoubleCheck<T> implements Supplier<T> {

    /**
     * A private sentinel rather than null, so a supplier that returns null is still memoized and
     * never called again.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Supplier<T> delegate;
    private volatile Object value = UNINITIALIZED;

    private DoubleCheck(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked") // cast only happens when result comes from the delegate
    @Override
    public T get() {
        // One volatile read on the fast path; after the first value is stored, no lock is taken.
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock because another thread may have stored a value between
                // the first check and acquiring the monitor.
                result = value;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // The field is read again because delegate.get() may reenter get() on this
                    // thread (the monitor is reentrant) and store a value first; both results must
                    // then be the same instance.
                    value = reentrantCheck(value, result);

                    /* Null out the reference to the provider. We are never going to need it again, so we can make it eligible
                        * for GC. */
                    delegate = null;
                }
            }
        }
        return (T) result;
    }

    /**
     * Returns a {@link Supplier} that caches the value from the given delegate provider. */
    @SuppressWarnings("unchecked")
    public static <P extends Supplier<T>, T> Supplier<T> provider(P delegate) {
        Preconditions.checkNotNull(delegate);
        // Passing an existing DoubleCheck returns it as is, so wrapping twice is harmless.
        if (delegate instanceof DoubleCheck) {
            // already caching, so it is not wrapped again
            return (Supplier<T>) delegate;
        }
        return new DoubleCheck<>(delegate);
    }

    /**
     * Checks for reentrant calls under this provider.
     * If there are reentrant calls, the values must be equal to one another and only one is used.
     */
    public static Object reentrantCheck(Object currentValue, Object newValue) {
        // Instances are compared by identity, not equals().
        boolean isReentrant = currentValue != UNINITIALIZED;
        if (isReentrant && (currentValue != newValue)) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + currentValue
                            + " & "
                            + newValue
                            + ". This is likely due to a circular dependency.");
        }
        return newValue;
    }
}

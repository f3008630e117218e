package di.internal;

/**
 * A {@link ScopedProvider} that always returns the same instance, which is checked
 * to be non-null when the factory is created.
 */
public final class InstanceFactory<T> implements ScopedProvider<T> {

    /**
     * Held as Object and cast to T on each get().
     */
    private final Object instance;

    static {
        new InstanceFactory<>(null);
    }

    private InstanceFactory(Object instance) {
        this.instance = instance;
    }

    /**
     * Returns a {@link InstanceFactory} that returns the given argument, which must
     * be non-null.
     *
     * @param <T> the type
     */
    @SuppressWarnings("unchecked")
    public static <T> ScopedProvider<T> of(T instance) {
        // A null instance fails here with a NullPointerException, so a factory built by of() never
        // returns null.
        return new InstanceFactory<>(Preconditions.checkNotNullWithMessage(instance,"instance cannot be null"));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) instance;
    }
}

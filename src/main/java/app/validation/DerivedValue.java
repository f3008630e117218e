/*
 * Value computed by a subclass from source observables, recomputed whenever a source notifies, and
 * passed on to its own listeners only when the result changes. The constructor with an initial
 * value subscribes to the sources at once; the other defers both compute and subscription to the
 * first get or isNull.
 */
package app.validation;

public abstract class DerivedValue<T> extends BindableValue<T> {
    protected abstract T compute();

    private final ObservableValue<?>[] sources;
    /**
     * Kept in a field because BindableValue sources hold listeners only weakly; the new and old
     * arguments are ignored.
     */
    private ValueListener recomputeListener = new ValueListener() {
        @Override
        public void onChanged(Object newValue, Object oldValue) {
            recompute();
        }
    };
    private boolean initialized;

    protected DerivedValue(T initvalue, ObservableValue<?>... src) {
        super(initvalue);
        sources = src;
        subscribeSources();
        initialized = true;
    }

    protected DerivedValue(ObservableValue<?>... src) {
        super();
        sources = src;
        initialized = false;
    }

    private void subscribeSources() {
        if(!initialized) {
            if(sources != null) {
                for (ObservableValue<?> source : sources) {
                    source.addListener(recomputeListener);
                }
            }
        }
    }

    @Override
    public T get() {
        ensureInitialized();
        return super.get();
    }

    @Override
    public boolean isNull() {
        ensureInitialized();
        return super.isNull();
    }

    public synchronized void ensureInitialized() {
        if(initialized) return;
        // The first computed value is stored without notifying listeners.
        value = compute();
        subscribeSources();
        initialized = true;
    }

    public synchronized void recompute() {
        T oldvalue = value;
        T tempval = compute();

        // No change means no notification: null to null, or 3 to an equal 3, returns early; 3 to 4
        // stores 4 and notifies with (4, 3).
        if (value == null) {
            if (tempval == null) {
                return;
            }
            value = tempval;
        } else {
            if (value.equals(tempval)) {
                return;
            }
            value = tempval;
        }

        notifyListeners(oldvalue);
    }

}

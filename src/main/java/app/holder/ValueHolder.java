/*
 * Holds one value under a lock; reading it with takeValue removes it and leaves null behind.
 */
package app.holder;

public class ValueHolder<T> {

    private T v;

    public synchronized void setValue(T value) {
        this.v = value;
    }

    public synchronized T takeValue() {
        T value = this.v;
        this.v = null;
        return value;
    }
}

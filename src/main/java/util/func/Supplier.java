/*
 * Generic no-argument supplier whose single method returns a value of type T.
 */
package util.func;

public interface Supplier<T>
{
    T get();
}

/*
 * Static overloads that pass each call unchanged to f_2 or e_2; b_2 also inherits from f_2.
 */
package j0.s;

import java.util.Collection;
import java.util.List;

public final class b_2 extends f_2 {
    public static char a(char[] arrayOfChar) {
        return f_2.a(arrayOfChar);
    }

    public static <T> List<T> a(T[] array) {
        return e_2.a(array);
    }

    /**
     * The returned array is whatever e_2 builds from the array and the element; this wrapper adds
     * no copying of its own.
     */
    public static <T> T[] a(T[] array, T element) {
        return e_2.a(array, element);
    }

    public static <T> T[] a(T[] array, Collection<? extends T> collection) {
        return e_2.a(array, collection);
    }

    public static <T> T b(T[] array) {
        return f_2.b(array);
    }

    public static <T> List<T> c(T[] array) {
        return f_2.c(array);
    }
}

/*
 * Wraps an array with Arrays.asList: a fixed-size list backed by that array.
 */
package j0.s;

import java.util.Arrays;
import java.util.List;

class g_2 {
    static <T> List<T> a(T[] array) {
        List<T> asList = Arrays.asList(array);
        return asList;
    }
}

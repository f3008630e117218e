package j0.s;

import java.util.HashSet;
import java.util.Set;

/**
 * Forwards to f0_2: b is declared to return a Set, while a returns a HashSet.
 */
public final class d0_2 extends g0_2 {
    public static <T> Set<T> b(T... elements) {
        return f0_2.b(elements);
    }

    public static <T> HashSet<T> a(T... elements) {
        return f0_2.a(elements);
    }
}

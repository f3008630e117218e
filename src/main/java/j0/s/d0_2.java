package j0.s;

import java.util.HashSet;
import java.util.Set;

/**
 * Forwards to kotlin.collections.SetsKt: b is declared to return a Set, while a returns a HashSet.
 */
public final class d0_2 {
    public static <T> Set<T> b(T... elements) {
        return kotlin.collections.SetsKt.setOf(elements);
    }

    public static <T> HashSet<T> a(T... elements) {
        return kotlin.collections.SetsKt.hashSetOf(elements);
    }
}

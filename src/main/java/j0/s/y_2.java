/*
 * Adapts Kotlin map helpers for Java callers: a map from pairs, a capacity for an expected size,
 * and a lookup by key.
 */
package j0.s;

import java.util.Map;

/**
 * Static forwarding methods only, passed unchanged to kotlin.collections.MapsKt.
 */
public final class y_2 {
    public static <K, V> Map<K, V> a(Iterable<? extends kotlin.Pair<? extends K, ? extends V>> entries) {
        return kotlin.collections.MapsKt.toMap(entries);
    }

    public static int a(int i) {
        return kotlin.collections.MapsKt.mapCapacity(i);
    }

    /**
     * MapsKt.getValue throws NoSuchElementException for a missing key rather than returning null.
     */
    public static <K, V> V b(Map<K, ? extends V> map, K key) {
        return kotlin.collections.MapsKt.getValue(map, key);
    }
}

package j0.s;

import java.util.Map;

/**
 * Static forwarding methods only, passed unchanged to b0_2 or a0_2.
 */
public final class y_2 extends c0_2 {
    public static <K, V> Map<K, V> a(Iterable<? extends j0.k_2<? extends K, ? extends V>> entries) {
        return b0_2.a(entries);
    }

    public static int a(int i) {
        return a0_2.a(i);
    }

    public static <K, V> V b(Map<K, ? extends V> map, K key) {
        return b0_2.b(map, key);
    }
}

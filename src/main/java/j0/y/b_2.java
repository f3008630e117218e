package j0.y;

public final class b_2 extends g_2 {
    /**
     * Returns g_2.a of the same argument unchanged; no logic of its own.
     */
    public static <T> Iterable<T> a(a_2<? extends T> a_) {
        return g_2.a(a_);
    }
}

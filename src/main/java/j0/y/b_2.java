package j0.y;

public final class b_2 {
    /**
     * Returns SequencesKt.asIterable of the same argument unchanged; no logic of its own.
     */
    public static <T> Iterable<T> a(kotlin.sequences.Sequence<? extends T> a_) {
        return kotlin.sequences.SequencesKt.asIterable(a_);
    }
}

/*
 * Static pass-through that hands a Function0 to h_2.a and returns its f_2 unchanged.
 */
package j0;

public final class g_2 extends i_2 {
    public static <T> f_2<T> a(kotlin.jvm.functions.Function0<? extends T> function) {
        return h_2.a(function);
    }
}

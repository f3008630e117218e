/*
 * Static facade whose methods each pass their arguments unchanged to r_2, j_2, i_2 or k_2 and
 * return that result. Overloads share names, so the parameter types pick the target: c on a List
 * goes to r_2.c, c on Iterable<Integer> also goes to r_2, and c with varargs goes to j_2.c. The
 * class keeps no state.
 */
package j0.s;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class h_2 extends r_2 {
    public static <T> T b(Iterable<? extends T> iterable) {
        return r_2.b(iterable);
    }

    /**
     * Only the parameter type separates c(List) from d(List); both forward to r_2 with the same
     * list.
     */
    public static <T> T c(List<? extends T> list) {
        return r_2.c(list);
    }

    public static <T> T d(List<? extends T> list) {
        return r_2.d(list);
    }

    public static int c(Iterable<Integer> iterable) {
        return r_2.c(iterable);
    }

    public static <T> List<T> c(T... elements) {
        return j_2.c(elements);
    }

    public static <T> ArrayList<T> a(T... elements) {
        return j_2.a(elements);
    }

    public static <T> int a(List<? extends T> list, T element) {
        return r_2.a(list, element);
    }

    public static <T> List<T> b(Iterable<? extends T> iterable, int i) {
        return r_2.b(iterable, i);
    }

    public static <T> HashSet<T> d(Iterable<? extends T> iterable) {
        return r_2.d(iterable);
    }

    public static <T> List<T> a(T element) {
        return i_2.a(element);
    }

    public static <T> boolean a(Iterable<? extends T> iterable, T element) {
        return r_2.a(iterable, element);
    }

    public static <T> Set<T> g(Iterable<? extends T> iterable) {
        return r_2.g(iterable);
    }

    public static <T> Set<T> h(Iterable<? extends T> iterable) {
        return r_2.h(iterable);
    }

    /**
     * All nine arguments, including the trailing int and Object, are passed on in the same order,
     * so callers must match r_2.a's positional contract exactly.
     */
    public static String a(Iterable iterable, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int count, CharSequence charSequence4, kotlin.jvm.functions.Function1 function, int flags, Object extra) {
        return r_2.a(iterable, charSequence, charSequence2, charSequence3, count, charSequence4, function, flags, extra);
    }

    public static <T> int a(Iterable<? extends T> iterable, int i) {
        return k_2.a(iterable, i);
    }

    public static <T> List<T> a() {
        return j_2.a();
    }

    public static void b() {
        j_2.b();
        // Throwing null raises a NullPointerException, so b never completes normally, even when
        // j_2.b returns.
        throw null;
    }
}

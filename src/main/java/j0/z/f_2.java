/*
 * Static pass-through with no logic of its own: each method forwards its arguments unchanged to
 * one static method of p_2, o_2 or g_2. It returns that result, or nothing for the void overload.
 * Overloads that share the name a differ only by parameter types, so the types used at each call
 * site decide which delegate runs.
 */
package j0.z;

import java.io.IOException;
import java.util.List;

public final class f_2 extends r_2 {
    public static int a(CharSequence sequence, char c, int i, boolean z, int i1, Object o) {
        return p_2.a(sequence, c, i, z, i1, o);
    }

    public static String a(String s, char c, String s1, int i, Object o) {
        return p_2.a(s, c, s1, i, o);
    }

    public static String a(String s, String s1, String s2, int i, Object o) {
        return p_2.a(s, s1, s2, i, o);
    }

    /**
     * Differs from the overload above only by the boolean parameter, and goes to o_2 instead of
     * p_2.
     */
    public static String a(String s, String s1, String s2, boolean z, int i, Object o) {
        return o_2.a(s, s1, s2, z, i, o);
    }

    public static List a(CharSequence sequence, String[] ss, boolean z, int i, int i1, Object o) {
        return p_2.a(sequence, ss, z, i, i1, o);
    }

    /**
     * Any IOException raised while appending reaches the caller unchanged.
     */
    public static <T> void a(Appendable appendable, T o, kotlin.jvm.functions.Function1<? super T, ? extends CharSequence> l_)
            throws IOException {
        g_2.a(appendable, o, l_);
    }

    public static boolean a(CharSequence sequence) {
        return o_2.a(sequence);
    }

    public static boolean a(CharSequence sequence, CharSequence sequence1, boolean z, int i, Object o) {
        return p_2.a(sequence, sequence1, z, i, o);
    }

    public static boolean a(String s, String s1, boolean z, int i, Object o) {
        return o_2.a(s, s1, z, i, o);
    }

    public static String b(String s, String s1, String s2, boolean z, int i, Object o) {
        return o_2.b(s, s1, s2, z, i, o);
    }

    public static boolean b(String s, String s1, boolean z) {
        return o_2.b(s, s1, z);
    }

    public static boolean b(String s, String s1, boolean z, int i, Object o) {
        return o_2.b(s, s1, z, i, o);
    }

    public static boolean c(String s, String s1, boolean z) {
        return o_2.c(s, s1, z);
    }

    public static CharSequence d(CharSequence sequence) {
        return p_2.d(sequence);
    }
}

/*
 * Static pass-through: each method hands its arguments unchanged to the same-named static method
 * of the superclass f_2 and returns that result.
 */
package j0.w;

public final class d_2 extends f_2 {
    public static int a(int i, int i1) {
        return f_2.a(i, i1);
    }

    public static int a(int i, int i1, int i2) {
        return f_2.a(i, i1, i2);
    }

    public static int b(int i, int i1) {
        return f_2.b(i, i1);
    }

    public static a_2 c(int i, int i1) {
        return f_2.c(i, i1);
    }

    public static c_2 d(int i, int i1) {
        return f_2.d(i, i1);
    }
}

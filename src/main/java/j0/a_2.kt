/*
 * Forwards to b_2.a, adding e1 as a suppressed exception of e.
 */
@file:JvmName("a_2")

package j0

fun a(e: Throwable, e1: Throwable) {
    b_2.a(e, e1)
}

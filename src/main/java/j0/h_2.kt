/*
 * Wraps initializer in an l_2 that locks on itself.
 */
@file:JvmName("h_2")

package j0

fun <T> a(initializer: () -> T): f_2<T> =
    l_2(initializer)

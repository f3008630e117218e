@file:JvmName("m_2")

package j0

/**
 * Creates a [k_2] from this and [that].
 */
infix fun <A, B> A.a(that: B): k_2<A, B> = k_2(this, that)

/*
 * Pairs two values, which are printed as (a, b) and compared by both.
 */
package j0

import java.io.Serializable

data class k_2<out A, out B>(
    val a: A,
    val b: B
) : Serializable {

    override fun toString(): String = "($a, $b)"
}

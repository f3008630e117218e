/*
 * Builds the d_2 instance exposed as d_2.e.
 */
package j0

internal object e_2 {

    @JvmStatic
    fun a() = d_2(1, 4, 32)
}

/*
 * Caches whether assertions are enabled for this class, read once when the object is initialized.
 */
package j0

object r_2 {
    @JvmField
    val a: Boolean = r_2::class.java.desiredAssertionStatus()
}

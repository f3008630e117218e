/*
 * Records exception as suppressed on thisRef, skipping the case where both are the same instance,
 * since Throwable rejects self-suppression.
 */
package j0

internal object b_2 {
    @JvmStatic
    fun a(thisRef: Throwable, exception: Throwable) {
        if (thisRef !== exception)
            thisRef.addSuppressed(exception)
    }
}

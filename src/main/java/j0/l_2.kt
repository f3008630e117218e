/*
 * Computes a value once, on first read, using double-checked locking on c. Until the initializer
 * has run, b holds o_2.a.
 */
package j0

import java.io.Serializable

internal class l_2<T>(initializer: () -> T, lock: Any? = null) : f_2<T>, Serializable {
    private var a: (() -> T)? = initializer
    @Volatile private var b: Any? = o_2.a
    private val c = lock ?: this

    override val value: T
        get() {
            // Fast path: the volatile read of b skips the lock once a value has been stored.
            val _v1 = b
            if (_v1 !== o_2.a) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(c) {
                val _v2 = b
                if (_v2 !== o_2.a) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = a!!()
                    b = typedValue
                    // Clears the initializer after use, so it and anything it captures can be
                    // released.
                    a = null
                    typedValue
                }
            }
        }

    fun a(): Boolean = b !== o_2.a

    override fun toString(): String = if (a()) value.toString() else "Lazy value not initialized yet."
}

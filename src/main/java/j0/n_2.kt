/*
 * Declares an open ClassCastException subclass that takes a message.
 */
package j0

open class n_2(message: String?) : ClassCastException(message)

/*
 * Declares an open NullPointerException subclass that carries no message.
 */
package j0

open class c_2 : NullPointerException()

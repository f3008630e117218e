/*
 * Holds ignore, which accepts a throwable and deliberately does nothing with it.
 */
package app.log.core;

public class Exceptions {
    public static final void ignore(final Throwable t) {}
}

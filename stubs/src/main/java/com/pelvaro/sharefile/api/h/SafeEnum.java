/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.h;

/** Safe enum: an enum value that keeps the server's text when the app does not know it. */
public class SafeEnum<E extends Enum<E>> {
    private final E value;
    private final String name;

    public SafeEnum(E value) {
        this.value = value;
        this.name = value == null ? null : value.name();
    }

    public SafeEnum(E value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The enum value, or null when the server sent a name the app does not know. */
    public E getEnum() {
        return value;
    }

    /** True when this holds the given value. */
    public boolean equalsEnum(E other) {
        return value != null && value == other;
    }

    /** The name as the server sent it. */
    public String getOriginalString() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

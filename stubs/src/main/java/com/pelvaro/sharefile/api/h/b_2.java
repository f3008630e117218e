/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.h;

/** Safe enum: an enum value that keeps the server's text when the app does not know it. */
public class b_2<E extends Enum<E>> {
    private final E value;
    private final String name;

    public b_2(E value) {
        this.value = value;
        this.name = value == null ? null : value.name();
    }

    public b_2(E value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The enum value, or null when the server sent a name the app does not know. */
    public E a() {
        return value;
    }

    /** True when this holds the given value. */
    public boolean a(E other) {
        return value != null && value == other;
    }

    /** The name as the server sent it. */
    public String b() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

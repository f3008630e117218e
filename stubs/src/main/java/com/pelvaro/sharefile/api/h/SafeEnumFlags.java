/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.h;

import java.util.EnumSet;
import java.util.Set;

/** Set of enum flags, sent and received as a comma-separated list of names. */
public class SafeEnumFlags<E extends Enum<E>> {
    private final Set<E> values;
    private final String text;

    public SafeEnumFlags(E value) {
        this.values = EnumSet.of(value);
        this.text = value.name();
    }

    public SafeEnumFlags(Set<E> values, String text) {
        this.values = values;
        this.text = text;
    }

    public boolean contains(E value) {
        return values.contains(value);
    }

    /** The flags as the comma-separated names the server sends. */
    public String getOriginalString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}

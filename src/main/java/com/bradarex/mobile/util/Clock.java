package com.bradarex.mobile.util;

/**
 * Time source that subclasses can override; Debouncer takes one so its backoff can be driven by a
 * different clock.
 */
public class Clock {

    public static final Clock INSTANCE = new Clock();

    protected Clock() {
    }

    /**
     * @return the current timestamp in milliseconds, relative to 1970.
     */
    public long currentMillis() {
        return System.currentTimeMillis();
    }
}

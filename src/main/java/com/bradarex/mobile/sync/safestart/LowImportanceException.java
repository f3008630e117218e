/*
 * Wraps a failed service start and prefixes its message with the process importance value.
 */
package com.bradarex.mobile.sync.safestart;

public class LowImportanceException extends Exception {

    public LowImportanceException(Exception e, int importance) {
        super("importance: " + importance + " " + e.getLocalizedMessage());
    }
}

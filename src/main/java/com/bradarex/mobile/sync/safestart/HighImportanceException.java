package com.bradarex.mobile.sync.safestart;

/**
 * Reported when starting a service fails while the process importance value is 100 or higher.
 */
public class HighImportanceException extends Exception {

    /**
     * The "!!" prefix sets these messages apart from LowImportanceException messages in the log.
     */
    public HighImportanceException(Exception e, int importance) {
        super("!!importance: " + importance + " " + e.getLocalizedMessage());
    }
}

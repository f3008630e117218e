/*
 * Stand-in for the logger of the device-management host runtime, which is not part of this
 * program: every call goes to logcat.
 */
package com.pelvaro.sdk.logging.api;

public final class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void critical(String message, Throwable t) {
        android.util.Log.e(tag, String.valueOf(message), t);
    }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Message helper: the user-facing text of an API failure. */
public class ErrorMessageUtil {
    /** The exception's own message when it has one, else the given default. */
    public static String getMessage(Exception e, String defaultMessage) {
        if (e == null) {
            return defaultMessage;
        }
        String msg = e.getLocalizedMessage();
        if (e instanceof ConnectionException || msg == null || msg.trim().isEmpty()) {
            return defaultMessage;
        }
        return msg;
    }
}

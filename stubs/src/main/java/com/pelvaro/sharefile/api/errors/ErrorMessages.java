/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.errors;

/** User-facing text of a failure. */
public class ErrorMessages {
    public static String fromException(Exception e, String defaultMessage) {
        return com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(e, defaultMessage);
    }
}

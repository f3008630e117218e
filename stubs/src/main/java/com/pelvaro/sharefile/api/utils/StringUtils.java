/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.utils;

public class StringUtils {
    /** True for null or empty text. */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

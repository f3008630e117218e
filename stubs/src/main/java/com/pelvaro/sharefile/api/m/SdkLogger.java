/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.m;

/** Logger the app hands to the library. */
public interface SdkLogger {
    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int e(String tag, String msg);

    int v(String tag, String msg);

    int logThrowable(String tag, Throwable tr);

    int e(String tag, String msg, Throwable tr);
}

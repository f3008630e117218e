/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.interfaces;

/** Logger of the library's own classes. */
public interface ILogger {
    int v(String tag, String msg);

    int e(String tag, String msg);

    int d(String tag, String msg);

    int logThrowable(String tag, Throwable tr);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg, Throwable tr);
}

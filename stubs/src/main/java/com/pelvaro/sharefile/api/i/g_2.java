/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Upload failure (bad upload specification or response). */
public class g_2 extends m_2 {
    public g_2() { super(); }
    public g_2(String message) { super(message); }
    public g_2(Throwable cause) { super(cause); }
    public g_2(String message, Throwable cause) { super(message, cause); }
}

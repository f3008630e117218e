/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Upload failure reported by the server. */
public class l_2 extends m_2 {
    public l_2() { super(); }
    public l_2(String message) { super(message); }
    public l_2(Throwable cause) { super(cause); }
    public l_2(String message, Throwable cause) { super(message, cause); }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Offline search or token request failure. */
public class k_2 extends m_2 {
    public k_2() { super(); }
    public k_2(String message) { super(message); }
    public k_2(Throwable cause) { super(cause); }
    public k_2(String message, Throwable cause) { super(message, cause); }
}

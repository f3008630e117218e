/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Download failure. */
public class c_2 extends m_2 {
    public c_2() { super(); }
    public c_2(String message) { super(message); }
    public c_2(Throwable cause) { super(cause); }
    public c_2(String message, Throwable cause) { super(message, cause); }
}

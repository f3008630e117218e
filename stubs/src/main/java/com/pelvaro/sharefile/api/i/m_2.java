/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Base API exception: any failure of a request to the server. */
public class m_2 extends Exception {
    public m_2() { super(); }
    public m_2(String message) { super(message); }
    public m_2(Throwable cause) { super(cause == null ? null : cause.getMessage(), cause); }
    public m_2(String message, Throwable cause) { super(message, cause); }
}

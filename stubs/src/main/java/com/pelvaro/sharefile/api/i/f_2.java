/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Session failure: no usable session or token for the request. */
public class f_2 extends m_2 {
    public f_2() { super(); }
    public f_2(String message) { super(message); }
    public f_2(Throwable cause) { super(cause); }
    public f_2(String message, Throwable cause) { super(message, cause); }
}

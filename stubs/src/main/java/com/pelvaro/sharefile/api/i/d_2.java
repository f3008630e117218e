/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Connection failure: the server could not be reached. */
public class d_2 extends m_2 {
    public d_2() { super(); }
    public d_2(String message) { super(message); }
    public d_2(Throwable cause) { super(cause); }
    public d_2(String message, Throwable cause) { super(message, cause); }
}

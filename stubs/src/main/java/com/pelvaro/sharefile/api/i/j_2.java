/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Failure the caller ignores (e.g. a cancelled request). */
public class j_2 extends m_2 {
    public j_2() { super(); }
    public j_2(String message) { super(message); }
    public j_2(Throwable cause) { super(cause); }
    public j_2(String message, Throwable cause) { super(message, cause); }
}

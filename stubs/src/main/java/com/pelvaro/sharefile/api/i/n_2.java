/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** HTTP error: the server's status code and message. */
public class n_2 extends m_2 {
    private final int status;
    public n_2(int status, String message) { super(message); this.status = status; }
    /** The HTTP status code. */
    public int a() { return status; }
}

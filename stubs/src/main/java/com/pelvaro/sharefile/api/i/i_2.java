/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Not found (HTTP 404) or missing local item. */
public class i_2 extends m_2 {
    public i_2() { super(); }
    public i_2(String message) { super(message); }
    public i_2(Throwable cause) { super(cause); }
    public i_2(String message, Throwable cause) { super(message, cause); }
}

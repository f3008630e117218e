/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Authentication required (HTTP 401): carries the server's challenge. */
public class h_2 extends m_2 {
    private String challenge;
    public h_2() { super(); }
    public h_2(String message) { super(message); }
    public h_2(Throwable cause) { super(cause); }
    public h_2(String message, String challenge) { super(message); this.challenge = challenge; }
    /** The WWW-Authenticate challenge of the 401 response, if any. */
    public String b() { return challenge; }
    /** Status code of the response (always 401). */
    public int a() { return 401; }
}

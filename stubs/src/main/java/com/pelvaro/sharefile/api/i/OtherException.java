/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Offline search or token request failure. */
public class OtherException extends BaseApiException {
    public OtherException() { super(); }
    public OtherException(String message) { super(message); }
    public OtherException(Throwable cause) { super(cause); }
    public OtherException(String message, Throwable cause) { super(message, cause); }
}

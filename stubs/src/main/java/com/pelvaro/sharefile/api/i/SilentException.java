/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Failure the caller ignores (e.g. a cancelled request). */
public class SilentException extends BaseApiException {
    public SilentException() { super(); }
    public SilentException(String message) { super(message); }
    public SilentException(Throwable cause) { super(cause); }
    public SilentException(String message, Throwable cause) { super(message, cause); }
}

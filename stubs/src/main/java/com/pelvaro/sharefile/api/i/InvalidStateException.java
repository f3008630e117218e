/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Session failure: no usable session or token for the request. */
public class InvalidStateException extends BaseApiException {
    public InvalidStateException() { super(); }
    public InvalidStateException(String message) { super(message); }
    public InvalidStateException(Throwable cause) { super(cause); }
    public InvalidStateException(String message, Throwable cause) { super(message, cause); }
}

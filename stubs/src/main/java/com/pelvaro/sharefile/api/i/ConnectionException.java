/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Connection failure: the server could not be reached. */
public class ConnectionException extends BaseApiException {
    public ConnectionException() { super(); }
    public ConnectionException(String message) { super(message); }
    public ConnectionException(Throwable cause) { super(cause); }
    public ConnectionException(String message, Throwable cause) { super(message, cause); }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Base API exception: any failure of a request to the server. */
public class BaseApiException extends Exception {
    public BaseApiException() { super(); }
    public BaseApiException(String message) { super(message); }
    public BaseApiException(Throwable cause) { super(cause == null ? null : cause.getMessage(), cause); }
    public BaseApiException(String message, Throwable cause) { super(message, cause); }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Upload failure (bad upload specification or response). */
public class InvalidResponseException extends BaseApiException {
    public InvalidResponseException() { super(); }
    public InvalidResponseException(String message) { super(message); }
    public InvalidResponseException(Throwable cause) { super(cause); }
    public InvalidResponseException(String message, Throwable cause) { super(message, cause); }
}

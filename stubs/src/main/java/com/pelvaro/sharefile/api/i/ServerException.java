/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** HTTP error: the server's status code and message. */
public class ServerException extends BaseApiException {
    private final int status;
    public ServerException(int status, String message) { super(message); this.status = status; }
    /** The HTTP status code. */
    public int getStatusCode() { return status; }
}

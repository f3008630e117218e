/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Upload failure reported by the server. */
public class UploadException extends BaseApiException {
    public UploadException() { super(); }
    public UploadException(String message) { super(message); }
    public UploadException(Throwable cause) { super(cause); }
    public UploadException(String message, Throwable cause) { super(message, cause); }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

/** Download failure. */
public class DownloadException extends BaseApiException {
    public DownloadException() { super(); }
    public DownloadException(String message) { super(message); }
    public DownloadException(Throwable cause) { super(cause); }
    public DownloadException(String message, Throwable cause) { super(message, cause); }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.models;

/** The server's answer to a failed upload: its status and message. */
public class UploadResponse extends com.pelvaro.sharefile.api.i.UploadException {
    private final int status;

    public UploadResponse(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

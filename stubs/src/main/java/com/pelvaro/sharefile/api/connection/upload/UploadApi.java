/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.connection.upload;

/** Upload progress under the name this package gives it. */
public class UploadApi {
    public interface ProgressListener extends com.pelvaro.sharefile.api.l.j.Upload.Listener {
    }
}

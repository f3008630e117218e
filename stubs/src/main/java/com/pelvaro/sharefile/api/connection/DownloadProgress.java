/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.connection;

/** Download progress under the name this package gives it. */
public class DownloadProgress {
    public interface Listener extends com.pelvaro.sharefile.api.l.Download.Listener {
    }
}

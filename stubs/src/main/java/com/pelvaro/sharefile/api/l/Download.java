/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.l;

import com.pelvaro.sharefile.api.i.BaseApiException;

import java.util.concurrent.atomic.AtomicBoolean;

/** A file download into a stream; run() runs it on the calling thread. */
public abstract class Download {

    /** Runs the download; stops early (without error) when the flag is set. */
    public abstract void run(AtomicBoolean cancelled) throws BaseApiException;

    /** Progress and failure of a download. */
    public interface Listener {
        /** Bytes written so far. */
        void onBytesTransferred(long bytesTransferred);

        /** The download finished with this many bytes. */
        void onComplete(long size, String message);

        /** The download failed after this many bytes. */
        void onError(BaseApiException error, long bytesTransferred);
    }
}

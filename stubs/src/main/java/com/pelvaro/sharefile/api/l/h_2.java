/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.l;

import com.pelvaro.sharefile.api.i.BaseApiException;

import java.util.concurrent.atomic.AtomicBoolean;

/** A file download into a stream; a() runs it on the calling thread. */
public abstract class h_2 {

    /** Runs the download; stops early (without error) when the flag is set. */
    public abstract void a(AtomicBoolean cancelled) throws BaseApiException;

    /** Progress and failure of a download. */
    public interface a_2 {
        /** Bytes written so far. */
        void a(long bytesTransferred);

        /** The download finished with this many bytes. */
        void a(long size, String message);

        /** The download failed after this many bytes. */
        void a(BaseApiException error, long bytesTransferred);
    }
}

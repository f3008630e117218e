/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.interfaces;

import com.pelvaro.sharefile.api.connection.chunk.ChunkerFactory;
import com.pelvaro.sharefile.api.exceptions.CanceledException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/** A connection that sends a file's bytes in chunks. */
public interface UploadConnection extends HttpConnection {
    long getBytesWritten();

    void writeBytes(byte[] buffer, int chunkSize, TransferProgressListener listener, AtomicBoolean cancelled)
            throws IOException, CanceledException;

    void setChunkFactory(ChunkerFactory factory);
}

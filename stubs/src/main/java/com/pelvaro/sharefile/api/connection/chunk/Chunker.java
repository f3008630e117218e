/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.connection.chunk;

/** Walks a buffer in pieces: offset and count of the current piece, bytes left. */
public interface Chunker {
    int getOffset();

    int getCount();

    int getRemaining();

    void next();
}

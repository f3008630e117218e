/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.connection.chunk;

/** Pieces of at most 4 KB over a buffer of the given size. */
public class DefaultChunker implements Chunker {
    private static final int PIECE = 4096;
    private final int size;
    private int offset;

    public DefaultChunker(int size) {
        this.size = size;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public int getCount() {
        return Math.min(PIECE, size - offset);
    }

    @Override
    public int getRemaining() {
        return size - offset;
    }

    @Override
    public void next() {
        offset += getCount();
    }
}

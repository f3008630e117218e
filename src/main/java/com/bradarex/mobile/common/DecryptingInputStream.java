/*
 * Decrypts a source stream chunk by chunk as it is read, and supports only read(byte[]). Each call
 * pulls up to 1024 bytes from the source into an internal buffer and passes a full chunk through
 * Cipher.update and a short chunk through doFinal. It then copies the plaintext into the caller's
 * array. The finished flag records that doFinal has run, so reaching the end of the source
 * triggers at most one closing doFinal.
 */
package com.bradarex.mobile.common;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;

import app.log.core.Log2;

public class DecryptingInputStream extends InputStream {

    private final InputStream source;
    private final Cipher cipher;

    /**
     * Fixed 1024-byte staging buffer; a read that fills it exactly is treated as mid-stream and
     * sent through update.
     */
    private byte[] buffer;
    private boolean finished;

    public DecryptingInputStream(InputStream source, Cipher cipher) throws Exception{
        buffer = new byte[1024];
        this.source = source;
        this.cipher = cipher;
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        byte[] decryptedData;
        int readSize = source.read(this.buffer);
        if (readSize > 0) {
            try {
                // Example: a read of 1024 bytes goes to update, while a later read of 300 bytes
                // goes to doFinal over just those 300 bytes and ends decryption.
                if (readSize == this.buffer.length) {
                    decryptedData = cipher.update(this.buffer);
                } else {
                    finished = true;
                    decryptedData = cipher.doFinal(this.buffer, 0, readSize);
                }
                // The caller's array must hold the whole output of one chunk, because output is
                // never split across calls.
                if (decryptedData.length > buffer.length) {
                    throw new IOException("insufficient destination");
                }
                System.arraycopy(decryptedData, 0, buffer, 0, decryptedData.length);
                return decryptedData.length;
            } catch (Exception e) {
                Log2.error("DecryptInputStream", "Cipher Block Size: " + cipher.getBlockSize() + ", count=" + readSize, e);
                // An IOException is rethrown as it is, and any other exception is wrapped in one.
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
        } else if (!finished) {
            // The source ended on a full read, so the cipher still holds the last block.
            finished = true;
            try {
                decryptedData = cipher.doFinal();
                // An empty result from the closing doFinal falls through to return -1.
                if (decryptedData.length > 0 && decryptedData.length <= buffer.length) {
                    System.arraycopy(decryptedData, 0, buffer, 0, decryptedData.length);
                    return decryptedData.length;
                }
            } catch (Exception e) {
                Log2.error("DecryptInputStream", "Cipher Block Size: " + cipher.getBlockSize(), e);
                throw new IOException(e);
            }
        }
        return -1;
    }

    @Override
    public int read() throws IOException {
        // Only read(byte[]) is supported, so single-byte reads fail.
        throw new IOException("unsupported");
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Offset reads fail as well, so callers must use read(byte[]).
        throw new IOException("unsupported");
    }
}

package com.bradarex.mobile.common;

import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;

import app.log.core.Log2;

/**
 * flush() calls doFinal, which finishes the cipher, unless nothing was written since the flush
 * that last did, so a repeated flush adds no second padding block. Data written after a flush
 * depends on the cipher's state after doFinal. close() finishes the cipher only if something
 * was written since the last flush.
 */
public class EncryptingOutputStream extends OutputStream {

    private boolean wroteData = false;
    private boolean finished = false;

    private final OutputStream sink;
    private final Cipher cipher;

    public EncryptingOutputStream(OutputStream sink, Cipher cipher) throws Exception {
        this.sink = sink;
        this.cipher = cipher;
    }

    @Override
    public void close() throws IOException {
        try {
            if (wroteData) {
                this.flush();
            }
        } finally {
            sink.close();
        }
    }

    @Override
    public void flush() throws IOException {
        if (finished && !wroteData) {
            sink.flush();
            return;
        }
        try {
            byte[] encryptedData = cipher.doFinal();
            sink.write(encryptedData);
        } catch (Exception e) {
            // Cipher errors are rethrown as IOException carrying only the message.
            throw new IOException(e.getMessage());
        }
        sink.flush();
        wroteData = false;
        finished = true;
    }

    @Override
    public void write(int b) throws IOException {
        throw new IOException("not supported");
    }

    @Override
    public void write(byte[] data) throws IOException {
        wroteData = true;
        try {
            byte[] encryptedData = cipher.update(data);
            if (encryptedData != null) {
                sink.write(encryptedData);
            }
        }
        catch (Exception e) {
            throw new IOException(e.getMessage());
        }


    }

    @Override
    public void write(byte[] inData, int off, int len) throws IOException {
        wroteData = true;
        // A null array still marks data as written, so close() will call doFinal.
        if (inData == null) {
            Log2.debug("EncryptOutputStream", "CRYPT: exit SFDiskFileOutput WRITE NULL INPUT: ");
            return;
        }

        try {
            byte[] encryptedData = cipher.update(inData, off, len);

            if (encryptedData != null) {
                Log2.debug("EncryptOutputStream", "CRYPT: ENC-X SIZE: " + inData.length + " to "
                        + encryptedData.length);

                // Write the encrypted data to output file.
                sink.write(encryptedData, 0, encryptedData.length);
            } else {
                Log2.debug("EncryptOutputStream", "CRYPT: NULL return from enc. inpouts size: " + len);
            }
        } catch (Exception e) {
            Log2.debug("EncryptOutputStream", "CRYPT: ENC WRITE EXCEPTION: ", e);
            throw new IOException(e.getMessage());

        }
    }
}

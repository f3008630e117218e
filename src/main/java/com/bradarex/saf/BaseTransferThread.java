/*
 * Background thread that copies a source stream into the writing end of a ParcelFileDescriptor for
 * the storage access framework. Subclasses provide the source through openInputStream. run opens
 * that source, wraps the descriptor in an auto-closing output stream and pipes the data through
 * transfer. A null source makes run close the descriptor with an error instead.
 */
package com.bradarex.saf;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import app.log.core.Log2;
import app.util.FileUtils2;
import com.bradarex.mvvm.account.Account2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract public class BaseTransferThread extends Thread {

    protected final Account2 account;
    protected final ParcelFileDescriptor fileDescriptor;
    protected final CancellationSignal cancellationSignal;

    BaseTransferThread(Account2 account, ParcelFileDescriptor fileDescriptor, CancellationSignal signal) {
        this.account = account;
        this.fileDescriptor = fileDescriptor;
        this.cancellationSignal = signal;
    }

    protected abstract InputStream openInputStream();

    /**
     * This is for transferring the actual file contents
     * @param inputStream stream to read from
     * @param outputStream stream to write to
     */
    protected void transfer(InputStream inputStream, OutputStream outputStream) {
        // The copy goes in 10240-byte chunks. A 25000-byte source takes reads of 10240, 10240 and
        // 4520 bytes, and then a read returning -1 ends the loop.
        final byte[] buffer = new byte[10240];
        int length;
        try {
            if (inputStream != null) {
                while (true) {
                    length = inputStream.read(buffer);
                    if (length <= 0) {
                        // Ready to break out of the loop
                        Log2.debug("SAFBaseTransferThread", "End of file");
                        break;
                    }
                    // Write bytes to the output stream from the input stream
                    outputStream.write(buffer, 0, length);
                    // Cancellation is checked only after a chunk has been written, so one more
                    // buffer can be written after the signal. Breaking out still closes both
                    // streams normally.
                    if(cancellationSignal != null && cancellationSignal.isCanceled()) {
                        Log2.warn("SAFBaseTransferThread", "Canceled");
                        break;
                    }
                }
                inputStream.close();
            } else {
                Log2.verbose("SAFBaseTransferThread", "TransferThread.run() - NO INPUT STREAM to read from");
            }
            // Close the output stream
            outputStream.flush();
            // Closing the AutoCloseOutputStream also closes the descriptor given to the
            // constructor.
            outputStream.close();
        } catch (IOException e) {
            Log2.error("SAFBaseTransferThread", "Transferring", e);
            // An IOException skips the normal closes above, so both streams are closed quietly
            // here instead.
            FileUtils2.closeQuietly(inputStream);
            FileUtils2.closeQuietly(outputStream);
        }
    }

    @Override
    public void run() {
        Log2.debug("SAFBaseTransferThread", "TransferThread.run()");
        InputStream inputStream = openInputStream();
        if(inputStream == null) {
            // A missing source closes the descriptor with an error, so the reader gets a failure
            // rather than a normal end of data.
            abort("Canceled");
            return;
        }

        OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(this.fileDescriptor);
        transfer(inputStream, outputStream);
    }

    /**
     * Any IOException from closeWithError is swallowed, so abort never throws.
     */
    public void abort(String errorMessage) {
        try {
            fileDescriptor.closeWithError(errorMessage);
        } catch (IOException ignore) {
            //ignore
        }
    }
}

package com.bradarex.saf;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.pelvaro.sharefile.api.i.BaseApiException;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.InputStream;
import java.net.URI;

import app.log.core.Log2;

/**
 * Thread that transfers the contents of a file, given as an item or a URI,
 * into the specified ParcelFileDescriptor.
 */
public class TransferThread extends BaseTransferThread {

    private URI uri;
    private FileViewContract file;

    /**
     *
     * @param account Which account to use for this transfer
     * @param file FileViewContract associated with this transfer
     * @param output What we will use for output on this transfer.
     */
    TransferThread(Account2 account, FileViewContract file, ParcelFileDescriptor output, CancellationSignal signal) {
        super(account, output, signal);
        this.file = file;
    }

    @Override
    protected InputStream openInputStream () {
        try {
            // file takes precedence. The URI constructor leaves file null, and only then is uri
            // used.
            if (file != null)
                return ServiceLocator.getPreferences().getLatestStream(account, file);
            else
                return ServiceLocator.getPreferences().getLatestStreamForUri(account, uri);

        } catch (BaseApiException e) {
            Log2.debug("SAFTransferThread", "TransferThread getLatestStream error: " + e.getLocalizedMessage());
            // On failure the transfer is aborted with the error's message and null is returned
            // instead of throwing.
            abort(e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Transfers content named by a URI rather than by a file item.
     */
    TransferThread(Account2 account, URI uri, ParcelFileDescriptor output, CancellationSignal signal) {
        super(account, output, signal);
        this.uri = uri;
    }
}

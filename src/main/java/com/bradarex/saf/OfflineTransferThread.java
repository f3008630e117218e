/*
 * Feeds a transfer from a synced item by downloading the item first. openInputStream starts a
 * fetch and blocks until a chain of callbacks delivers a stream. OfflineItemResultCallback
 * receives the item and requests a temp copy, and OfflineTempFileCallback opens that copy into
 * inputStream. Every path through the callbacks ends in signalDone, which sets done under lock and
 * wakes the waiter. The error and completion paths also abort the transfer first.
 */
package com.bradarex.saf;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.sync.SyncItem;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

public class OfflineTransferThread extends BaseTransferThread {

    private final SyncItem item;
    /**
     * lock guards done. inputStream is written by a callback before signalDone and read after the
     * wait, and that shared monitor makes the write visible to the waiting thread.
     */
    private Object lock = new Object();
    /**
     * Only ever goes from false to true, so a later openInputStream call on the same instance
     * would not wait.
     */
    private boolean done = false;
    InputStream inputStream;

    public OfflineTransferThread(ParcelFileDescriptor output, Account2 account,
                                 SyncItem item, CancellationSignal signal) {
        super(account, output, signal);
        this.item = item;
    }

    final void signalDone() {
        synchronized (lock) {
            done = true;
            lock.notifyAll();
        }
    }

    @Override
    protected InputStream openInputStream() {
        URI uri;

        try {
            uri = new URI(item.getItemUrl());

        } catch (URISyntaxException e) {
            Log2.warn("SAFOfflineTransferThread", "Invalid URI for transfer item");
            return null;
        }

        String parentId = ApiUtils.getIdFromUrl(item.getParentUrl());
        ServiceLocator.getDownloadManager().fetchItemWithParent(account, uri, parentId, new OfflineItemResultCallback(this));

        // Block until one of the callbacks has delivered the stream or given up
        synchronized (lock) {
            // The loop re-checks done after spurious wakeups; an interrupt is only logged and
            // waiting continues.
            while (!done) {

                try {
                    lock.wait();

                } catch (InterruptedException e) {
                    Log2.error("SAFOfflineTransferThread", e);
                }
            }
        }

        return inputStream;
    }

    abstract class OfflineItemCallback<T> extends BaseCallback<T> {

        @Override
        public void onError(int errorCode, String message, Exception e) {

            Log2.debug("SAFOfflineTransferThread", "Failed getting offline item: " + message, e);
            abort("Canceled");
            signalDone();
        }

        @Override
        public void onComplete() {

            Log2.debug("SAFOfflineTransferThread", "Canceled getting offline item");
            abort("Canceled");
            signalDone();
        }
    }

}

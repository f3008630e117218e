/*
 * Starts a transfer on a new thread for a file item, a URI or a synced item, returning at once
 * while that thread writes into the given descriptor.
 */
package com.bradarex.saf;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.sync.SyncItem;

import java.net.URI;

/**
 * Starts offline or ordinary transfer threads.
 */
public class TransferStarter {

    public static void startFileTransfer(ParcelFileDescriptor input, Account2 account,
                                  FileViewContract file, CancellationSignal signal) {

        Thread t = new TransferThread(account, file, input, signal);
        t.start();
    }

    public static void startUriTransfer(ParcelFileDescriptor input, Account2 account,
                                  URI uri, CancellationSignal signal) {

        Thread t = new TransferThread(account, uri, input, signal);
        t.start();
    }

    /**
     * Offline transfers download the synced item first, so the thread may block on callbacks
     * before any data moves; OfflineTransferThread takes the descriptor as its first argument.
     */
    public static void startOfflineTransfer(ParcelFileDescriptor input, Account2 account,
                                     SyncItem syncItem, CancellationSignal signal) {

        Thread t = new OfflineTransferThread(input, account, syncItem, signal);
        t.start();
    }
}

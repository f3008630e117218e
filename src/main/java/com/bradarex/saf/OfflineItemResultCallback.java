/*
 * Handles the first step of an offline fetch: the received item is treated as a file and fetched
 * for editing, with OfflineTempFileCallback continuing the chain.
 */
package com.bradarex.saf;

import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;

import app.log.core.Log2;

class OfflineItemResultCallback extends OfflineTransferThread.OfflineItemCallback<Item> {

    final OfflineTransferThread transferThread;

    OfflineItemResultCallback(OfflineTransferThread thread) {
        // The qualified super call binds the inner OfflineItemCallback to this thread, so its
        // inherited error handling aborts and wakes that thread.
        thread.super();
        transferThread = thread;
    }

    @Override
    public void onSuccess(Item item) {

        Log2.debug("SAFOfflineTransferThread", "item result: " + item.toString());
        FileViewContract f = (FileViewContract) item;
        Log2.debug("SAFOfflineTransferThread", "local file exists: " + ServiceLocator.getTempFileService().hasLocalFile(f));

        ServiceLocator.getTempFileService().fetchForEdit(f, 2,
                new OfflineTempFileCallback(this));
    }
}

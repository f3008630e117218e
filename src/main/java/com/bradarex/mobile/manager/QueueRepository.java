/*
 * Contract for the transfer queue: creating, looking up, updating and finalizing upload and
 * download QueueItems per account, and reading sync-map entries by tenant and either id or path.
 */
package com.bradarex.mobile.manager;

import com.bradarex.mobile.data.access.SyncMapItem;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;

import java.util.ArrayList;

/**
 * Implementations are supplied to DataManager.initialize, which rejects null, and are read back
 * through DataManager.getQueueRepository.
 */
public interface QueueRepository {
    public void clearAll();
    public void finalizeItem(QueueItem queueItem);

    ArrayList<QueueItem> getItems(Account2 account, boolean downloads);

    public QueueItem setItemFlag(QueueItem item, boolean withUpdate);
    public void attachToExistingItem(QueueItem queueItem);
    public void saveProcessing(QueueItem queueItem);
    public SyncMapItem getItem(String tenantId, String sfid);
    public SyncMapItem getSyncMapItemByPath(String tenantId, String path);
    public void update(QueueItem queueItem);
    public QueueItem findItem(String itemId, String path);
    public void updateLocalPath(String path, String sfid);

    public QueueItem createDownloadItem(Account2 account, String sfid);
    public QueueItem getNextItem(Account2 account, boolean withUpdate);
    public QueueItem addFileItem(FileViewContract fileViewModel, boolean withUpdate);
    public QueueItem addUpload(String path, UploadInfo ui);
    public QueueItem addUploadToFolder(String path, UploadInfo ui, String name);

}

package com.bradarex.mobile.manager;

import com.bradarex.mobile.data.access.SyncMapItem;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;

import java.util.ArrayList;

/**
 * Queue of upload and download items plus their sync map entries. DataManager hands out the single
 * instance passed to initialize.
 */
public interface QueueRepository {
    public void clearQueue();
    public void removeItem(QueueItem queueItem);

    ArrayList<QueueItem> getItemsForFile(Account2 account, boolean downloads);

    public QueueItem saveItem(QueueItem item, boolean withUpdate);
    public void deleteItem(QueueItem queueItem);
    public void markFailed(QueueItem queueItem);
    /**
     * Sync map entries are looked up per tenant, either by sfid or by local path, and the two
     * lookups are independent.
     */
    public SyncMapItem getSyncMapItem(String tenantId, String sfid);
    public SyncMapItem getSyncMapItemByPath(String tenantId, String path);
    public void retryItem(QueueItem queueItem);
    public QueueItem findItem(String itemId, String path);
    public void markSynced(String path, String sfid);

    public QueueItem createDownloadItem(Account2 account, String sfid);
    public QueueItem createUploadItem(Account2 account, boolean withUpdate);
    public QueueItem createItemFromLocalFile(FileViewContract fileViewModel, boolean withUpdate);
    public QueueItem createItemForUpload(String path, UploadInfo ui);
    public QueueItem createItemForUploadNamed(String path, UploadInfo ui, String name);

}

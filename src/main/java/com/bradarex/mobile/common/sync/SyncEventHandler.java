package com.bradarex.mobile.common.sync;

/**
 * What SFSystemMonitor tells the transfer side about system and queue broadcasts.
 */
public interface SyncEventHandler
{
    void resume();

    void pause();

    boolean shouldResume();

    void removeFolderSync(String sfId, String userId);

    void onSyncItemAdded();

    void onSyncItemRemoved();

    void shutdown(boolean showMessage);

    void cancelTransfers();

    void removeDownload(long id);

    void removeUpload(long id);

    void onUploadAdded();

    void onDownloadAdded();
}

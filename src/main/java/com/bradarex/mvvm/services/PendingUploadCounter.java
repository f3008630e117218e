/*
 * Enqueues uploads through QueueManager and returns how many were queued, counting each non-null
 * QueueItem. Counting here always enqueues as well.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.sharedetails.ShareInfo;

import java.util.List;

public class PendingUploadCounter implements UploadCounter {
    /**
     * Queues each upload under the target folder's ID. An empty list queues nothing and returns 0.
     */
    @Override
    public int countFolderUploads(FolderItem to, List<UploadInfo> uiPendingUploadInfo) {
        int counter = 0;
        for (UploadInfo info : uiPendingUploadInfo) {
            QueueItem pendingUpload = QueueManager.enqueueUpload(to.getFolder().getId(), info);
            if (pendingUpload != null) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Queues uploads into the ShareInfo view model's session under its alias ID. When no ShareInfo
     * is registered, nothing is queued and the result is 0.
     */
    @Override
    public int countUploads(List<UploadInfo> uploadInfos) {
        ShareInfo shareInfo = ViewModelRegistry.getViewModel(ShareInfo.class);
        if (shareInfo == null) {
            return 0;
        }
        int counter = 0;
        for (UploadInfo uploadInfo : uploadInfos) {
            QueueItem pendingUpload = QueueManager.enqueueUploadNamed(shareInfo.getSession().getId(), uploadInfo, shareInfo.getAliasId());
            if (pendingUpload != null) {
                counter++;
            }
        }
        return counter;
    }
}

/*
 * Wraps a transfer-queue item for display and opening. For non-upload items the constructor builds
 * a set of open options from the item's account settings. `open` then picks the first available
 * one in a fixed order. The `UserProfile` getters expose queue fields under profile names.
 */
package com.bradarex.mvvm.ids;

import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileOptions2;
import com.bradarex.mvvm.file.UserProfile;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import app.log.core.Log2;
import app.util.FileUtils2;

public class QueueItemViewModel implements UserProfile {
    /**
     * Public and mutable. The getters below read it on every call.
     */
    public QueueItem queueItem;
    /**
     * Null for upload items. `open` uses that null to refuse opening.
     */
    private FileOptions2 actions;

    public QueueItemViewModel(QueueItem queueItem) {
        this.queueItem = queueItem;

        if (queueItem.isUpload()) {
            actions = null;
        } else {
            // Open options are only built for non-upload items.
            actions = new FileOptions2();
            // The account is looked up by the queue item's user id and used for both checks below.
            Account2 account = ServiceLocator.getItemRepository().getAccount(queueItem.getUserId());

            // Adds this item's temp-file view option only when the temp-file actions report the
            // file name as viewable for that account.
            if (ServiceLocator.getTempFileActions().isViewable(account, queueItem.getSourceFilename())) {
                actions.setViewOption(new EditQueueOption(this));
            }

            if (account.isOpenExternalEnabled()) {
                // External-app options are added only when the account allows opening in external
                // apps.
                actions.setExternalApps(ServiceLocator.getFileListProvider().createOpenOptions(this));
            }
        }
    }

    /**
     * Tries, in order, the internal editor, the viewer, then the first external-app option. Only
     * one runs.
     */
    public void open() {
        if (actions == null) {
            Log2.debug("QueueViewModel", "Open not supported for download");
            return;
        }

        // Zip files are refused even when options exist.
        if (FileUtils2.isZip(queueItem.getSourceFilename())) {
            Log2.debug("QueueViewModel", "Open not supported for zip file");
            return;
        }

        if (actions.getInternalEditor() != null) {
            Log2.debug("QueueViewModel", "Using Internal editor to open file");
            actions.getInternalEditor().execute();

        } else if (actions.getViewer() != null) {
            Log2.debug("QueueViewModel", "Using View to open file");
            actions.getViewer().execute();

        } else if (actions.getOpenOptions() != null && actions.getOpenOptions().size() > 0) {
            Log2.debug("QueueViewModel", "Using First [External App] to open file");

            actions.getOpenOptions().get(0).execute();
        } else {
            // Reached when no option exists. It logs an error and posts a no-app-for-file-type
            // `ErrorResult` to analytics.
            Log2.error("QueueViewModel", new Exception("Allowed user to click open even without any options"));
            ServiceLocator.getAnalytics().post(new ErrorResult(StringResources.StringKey.NO_APP_FOR_FILE_TYPE_ERROR));
        }

    }

    @Override
    public String getUserId() {
        return queueItem.getUserId();
    }

    @Override
    public String getUserName() {
        // Maps the source file name to the user-name slot of `UserProfile`.
        return queueItem.getSourceFilename();
    }

    @Override
    public String getUserEmail() {
        // Maps the copied source path to the email slot.
        return queueItem.getSourcePathCopy();
    }

    @Override
    public String getUserDisplayName() {
        // Maps the destination label to the display-name slot.
        return queueItem.getDestinationLabel();
    }
}

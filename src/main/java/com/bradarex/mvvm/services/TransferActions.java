package com.bradarex.mvvm.services;

import app.holder.ValueHolder;
import app.session.AppEvent;
import app.session.SessionState;
import com.bradarex.mvvm.account.Account2;

/**
 * Upload and sync controls reached through ServiceLocator.getUploadSyncController. Upload and
 * download take the same event, path, flags and state holder.
 */
public interface TransferActions {
    void pauseAll();

    void resumeAll();

    void startSession(Account2 itemModel);

    void endSession(Account2 sessionModel);

    void setOfflineMode(boolean isOffline);

    void clearPending();

    void refresh();

    void uploadFile(AppEvent event, String arrayList, long flags, ValueHolder<SessionState> fileUploadModel);

    void deleteItem(String itemModel1);

    void selectFolder(String folderModel);

    void moveItem(String itemModel,String folderModel);

    void downloadFile(AppEvent event, String arrayList, long flags, ValueHolder<SessionState> fileUploadModel);
}

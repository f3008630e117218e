package com.bradarex.mvvm.services;

import app.holder.ValueHolder;
import app.session.AppEvent;
import app.session.SessionState;
import com.bradarex.mvvm.account.Account2;

/**
 * Upload and sync controls reached through ServiceLocator.getTransferActions. Upload and
 * download take the same event, path, flags and state holder.
 */
public interface TransferActions {
    void startRequestSync();

    void startShareSync();

    void syncAccount(Account2 itemModel);

    void endSession(Account2 sessionModel);

    void setListView(boolean isOffline);

    void clearLoading();

    void onRequestFileUploaded();

    void upload(AppEvent event, String arrayList, long flags, ValueHolder<SessionState> fileUploadModel);

    void markLoading(String path);

    void selectFolder(String folderModel);

    void logEvent(String itemModel,String folderModel);

    void queue(AppEvent event, String arrayList, long flags, ValueHolder<SessionState> fileUploadModel);

    /** Records the navigation to the folder (analytics: its provider). */
    default void setLastOpened(String folderUri) {
        markLoading(folderUri);
    }
}

package com.bradarex.mvvm.services;

import com.bradarex.mvvm.account.Account2;

/**
 * Folder analytics hooks. Each method reports one event and returns nothing.
 */
public interface FolderEvents {
    void onNpsDisplayed(String content_category);

    void onCreateFolder(Account2 account);

    void flushPending();
}

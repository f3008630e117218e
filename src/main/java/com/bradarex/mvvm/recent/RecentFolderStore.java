package com.bradarex.mvvm.recent;

import app.callbacks.BaseCallback;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.folder2.FolderItem;

import java.net.URI;

/**
 * Tracks one most recent folder per account in the device preferences. Lookups give null or false
 * when nothing is stored.
 */
public interface RecentFolderStore extends ViewModel {
    /**
     * Clears the most recent folder from the preferences.
     */
    void clearRecentFolder();

    /**
     * Get URI for the recent folder.
     */
    URI getRecentFolder();

    /**
     * Returns true if there is a most recent folder stored in the preferences.
     */
    boolean hasRecentFolder();

    /**
     * Loads the folder stored as the recent folder for this account.
     *
     * @param callback
     *            called when item is returned or an error occurs.
     */
    void loadRecentFolder(BaseCallback<FolderItem> callback,
                          int reason);

    /**
     * Checks whether the host of the recent folder matches the account's host.
     *
     * @return true if the hosts match.
     */
    boolean isRecentFolderCurrent();

    /**
     * Returns true if the last folder passed to {@link #setRecentFolder(URI)}
     * came from Dashboard.
     */
    boolean isDashboard();

    boolean isRecentFolderStored();

    /**
     * Puts the given folder uri in the device's preferences. Dashboard and
     * third-party provider folders are not stored.
     *
     * @param uri
     *            The uri of the folder to store
     * @return True if folder was successfully stored
     */
    boolean setRecentFolder(URI uri);

}

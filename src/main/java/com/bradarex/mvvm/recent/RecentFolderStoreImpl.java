/*
 * Stores the most recently browsed folder URI per account in the preference store. It uses one
 * section name and a key made of the account id plus "RecentFolder". One static instance is kept
 * and swapped whenever a different account id is requested. `setRecentFolder` stores only URIs
 * that `isLocalUri` accepts. That check also records whether the last URI was the dashboard, and
 * `isDashboard` reports that flag.
 */
package com.bradarex.mvvm.recent;

import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderLoader;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.api.util.ApiUtils;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * RecentFolderStoreImpl stores and retrieves the user's most recent
 * browsed folder.
 */

public class RecentFolderStoreImpl implements RecentFolderStore {

    /**
     * Set as a side effect of `isLocalUri`, so it reflects the last URI given to
     * `setRecentFolder`. It is false on a new instance.
     */
    private boolean dashboard;
    /**
     * Shared across all accounts. It holds only the store of the last account requested.
     */
    private static RecentFolderStoreImpl instance;
    private final Account2 account;

    private RecentFolderStoreImpl(Account2 account) {
        this.account = account;

    }

    /**
     * Checks to see if the URI is local to the app's own storage and not
     * passed from Dashboard. Also sets the dashboard attribute for future
     * reference.
     *
     * @param uri
     *            of the folder to check
     * @return True if folder is local.
     */
    private boolean isLocalUri(URI uri) {
        // The dashboard flag is updated before any provider check, even when the URI is then
        // rejected.
        ProviderType providerType;
        dashboard = ApiUtils.getIdFromUri(uri).equalsIgnoreCase("dashboard");
        if (dashboard) {
            return false;
        }

        providerType = ProviderType.fromUri(uri);

        // Any provider type not listed here, including the default case, counts as local.
        switch (providerType) {
            case PROVIDER_TYPE_BOX:
            case PROVIDER_TYPE_SHAREPOINT_BUSINESS:
            case PROVIDER_TYPE_ONEDRIVE:
            case PROVIDER_TYPE_GOOGLEDRIVE:
            case PROVIDER_TYPE_DROPBOX:
            case PROVIDER_TYPE_ONEDRIVE_BUSINESS:
                return false;
            default:
                return true;

        }
    }

    public static RecentFolderStore getInstance(Account2 a) {
        // Account ids are compared case-insensitively. For example, "ABC" followed by "abc" reuses
        // the instance. A different id replaces the instance and resets the dashboard flag.
        if (instance == null || !instance.account.getId().equalsIgnoreCase(a.getId())) {
            instance = new RecentFolderStoreImpl(a);
        }
        return instance;
    }

    @Override
    public void clearRecentFolder() {
        ServiceLocator.getPreferenceStore().remove("com.bradarex.mobile.tablet.MostRecentFolder", getPreferenceKey());
        // Dropping the instance makes the next `getInstance` build a fresh one, even for the same
        // account.
        instance = null;
    }

    @Override
    public URI getRecentFolder() {
        URI uri = null;
        String recentFolder = ServiceLocator.getPreferenceStore().getString("com.bradarex.mobile.tablet.MostRecentFolder",
                getPreferenceKey(), null);
        if (recentFolder != null) {
            try {
                // An unparseable stored value is logged, and the method returns null, the same
                // result as having nothing stored.
                uri = new URI(recentFolder);
            } catch (URISyntaxException e) {
                Log2.error("RecentFolder", e);
            }
        }
        return uri;

    }

    protected String getPreferenceKey() {
        // For account id "abc" the key is "abcRecentFolder".
        return account.getId() + "RecentFolder";
    }


    @Override
    public boolean hasRecentFolder() {
        String unused = ServiceLocator.getPreferenceStore().getString("com.bradarex.mobile.tablet.MostRecentFolder",
                getPreferenceKey(), null);
        // True whenever any string is stored, whether or not it parses as a URI.
        return unused != null;
    }

    @Override
    public void loadRecentFolder(BaseCallback<FolderItem> callback, int reason) {
        String s = ServiceLocator.getPreferenceStore().getString("com.bradarex.mobile.tablet.MostRecentFolder",
                getPreferenceKey(), null);
        if (s == null) {
            // Reports a missing folder through the callback with error code -1 instead of
            // throwing.
            callback.onError(-1, "No recent folder for this account", new Exception("No recent folder for this account"));
        } else {
            // Passes the raw stored string, not a parsed URI, to the folder loader.
            FolderLoader.openFolder(account, callback, reason, s);
        }
    }

    @Override
    public boolean isRecentFolderCurrent() {
        URI uri = getRecentFolder();
        String remote = ApiUtils.getIdFromUri(uri);
        // Compares the id extracted from the stored URI with the account's host, ignoring case. A
        // null id yields false.
        if (remote != null && remote.equalsIgnoreCase(account.getHost())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isDashboard() {
        return dashboard;
    }

    @Override
    public boolean isRecentFolderStored() {
        return ServiceLocator.getPreferenceStore().putString("com.bradarex.mobile.tablet.MostRecentFolder",
                getPreferenceKey(), null);
    }

    @Override
    public boolean setRecentFolder(URI item) {
        // Dashboard and listed third-party provider URIs are not stored, and false is returned for
        // them. Otherwise the result of the preference write is returned.
        if (isLocalUri(item)) {
            return ServiceLocator.getPreferenceStore().putString("com.bradarex.mobile.tablet.MostRecentFolder",
                    getPreferenceKey(), item.toString());
        } else {
            return false;
        }

    }

}

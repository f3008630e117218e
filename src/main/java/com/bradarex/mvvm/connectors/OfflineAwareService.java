/*
 * Routes ShareFile API requests either to the inherited network implementation or to the download
 * manager, depending on the connectivity flag held in the shared network state. Most overrides use
 * isOffline, which reads only that flag. loadChildren and loadFolderDetails use isOfflineUri,
 * which also treats an "offline" URI scheme as offline, and loadItemsPage also diverts standalone
 * accounts. Tokens are read from the token store alone but written to both the token store and the
 * sync state store. API clients come from the session for the account id.
 */
package com.bradarex.mvvm.connectors;

import com.bradarex.mvvm.services.ShareFileApi;
import android.content.Context;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.e.OAuthToken;
import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.session.SessionManager;
import com.bradarex.mobile.auth.TokenStore;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.account.Account2;

import java.net.URI;

import app.log.core.Log2;
import app.callbacks.BaseCallback;

public class OfflineAwareService extends SFApiService {
    public OfflineAwareService(Context context) {
        super(context);
    }

    public void setListener(ShareFileApi.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public SFApiClient getApiClient(Account2 account) {
        try {
            // The session is looked up by account id on every call, so no client is kept in this
            // class.
            return SessionManager.getSession(account.getId()).getApiClient();
        } catch (InvalidStateException e) {
            Log2.error("SFAPIService", "Error getting session model for user: " + account.getId(), e);
            // The checked InvalidStateException becomes an unchecked RuntimeException, so callers
            // need no throws clause; the cause is logged here but not chained into the new
            // exception.
            throw new RuntimeException("No client found for the account");
        }
    }

    /**
     * Fetches the capabilities through the download manager while offline.
     */
    @Override
    public void fetchCapabilities(final Account2 account, URI safeUri, BaseCallback<SFODataFeed<SFCapability>> callback) {
        // Only connectivity decides here; unlike loadChildren, an "offline" URI scheme does not
        // divert this call while connected.
        if (isOffline()) {
            ServiceLocator.getDownloadManager().fetchCapabilities(account, safeUri, callback);
        } else {
            super.fetchCapabilities(account, safeUri, callback);
        }
    }

    /**
     * Reads only the token store, although putToken writes to both stores.
     */
    @Override
    public OAuthToken findTokenResponse(String safeUri) {
        return TokenStore.getInstance().getToken(safeUri);
    }

    /**
     * Stores the settings in the token store and in the sync state store.
     */
    @Override
    public void putToken(String safeUri, OAuthToken apiResponse) {
        TokenStore.getInstance().putToken(safeUri, apiResponse);
        // The sync-state write runs after the token store write, so if it throws, the token store
        // already holds the new token.
        DataManager.getSyncStateStore().put(safeUri, apiResponse);
    }


    /**
     * loads the items page through the download manager when network is offline or account is standalone.
     */
    @Override
    public void loadItemsPage(final Account2 account, final int pageSize, final BaseCallback<FolderItem> callback) {
        // Both conditions must hold for the network path. For example, a connected
        // StandAloneAccount still goes to the download manager. The cast unboxes the flag, so a
        // null value would throw a NullPointerException.
        if ((Boolean)ViewModelRegistry.getNetworkState().isConnected().get() && !(account instanceof StandAloneAccount)) {
            super.loadItemsPage(account, pageSize, callback);
        } else {
            ServiceLocator.getDownloadManager().loadItemsPage(account, pageSize, callback);
        }
    }

    @Override
    public void fetchThumbnail(Account2 account, URI safeUri, String mode, BaseCallback<Item> callback) {
        if (isOffline()) {
            ServiceLocator.getDownloadManager().fetchThumbnail(account, safeUri, mode, callback);
        } else {
            super.fetchThumbnail(account, safeUri, mode, callback);
        }
    }

    // Offline when there is no connection or the URI uses the "offline" scheme.
    private boolean isOfflineUri(URI safeUri) {
        // For example, while connected, a URI with scheme "OFFLINE" still counts as offline
        // because the comparison ignores case. A URI with no scheme gives null, which
        // equalsIgnoreCase treats as not equal.
        return !(Boolean)ViewModelRegistry.getNetworkState().isConnected().get() ||
               "offline".equalsIgnoreCase(safeUri.getScheme());
    }

    /**
     * Loads folder contents through the download manager for offline URIs, otherwise from the network.
     */
    @Override
    public void loadChildren(final Account2 account, final URI safeUri, final BaseCallback<FolderItem> callback, final int pageSize, boolean isPaging) {
        if (isOfflineUri(safeUri)) {
            ServiceLocator.getDownloadManager().loadChildren(account, safeUri, callback, pageSize, isPaging);
        } else {
            super.loadChildren(account, safeUri, callback, pageSize, isPaging);
        }
    }

    @Override
    public void loadItemByPath(Account2 account, String arg, BaseCallback<SearchResultsView> resultsCallback) {
        if (isOffline()) {
            ServiceLocator.getDownloadManager().loadItemByPath(account, arg, resultsCallback);
        } else {
            super.loadItemByPath(account, arg, resultsCallback);
        }
    }

    /**
     * When offline folder contents are fetched through the download manager. If its dashboard folder, the folder is
     * refreshed when requested and its current children are returned.
     */
    @Override
    public void loadFolderDetails(final FolderItem item, final BaseCallback<ItemCollection> callback, int flags, boolean sync) {
        if (isOfflineUri(item.getUri())) {
            // When createDashboardFolder returns true, no download-manager request is made and the
            // callback is called at once with whatever the children loader currently holds.
            if (createDashboardFolder(item.getUri())) {
                // Only bit 0 of flags asks for a refresh. For example, flags 3 triggers a refresh
                // and flags 2 does not; either way, the current children are returned right after.
                if ((flags & 1) == 1) {
                    ServiceLocator.getAppEventSink().refresh(item);
                }
                callback.onSuccess(item.getChildrenLoader().get());
            } else {
                ServiceLocator.getDownloadManager().loadFolderDetails(item, callback, flags, sync);
            }
        } else {
            super.loadFolderDetails(item, callback, flags, sync);
        }
    }

    private boolean isOffline() {
        // Shared by most overrides; it ignores the URI, unlike isOfflineUri.
        return !(Boolean)ViewModelRegistry.getNetworkState().isConnected().get();
    }
}

/*
 * Serves folder trees, capabilities, thumbnails and name searches from locally cached offline data
 * rather than from a server. A stand-alone account gets a synthetic root built from cached
 * connector records, with a "File Share" group and a "SharePoint" group under it. Other requests
 * go through dispatchLoad, which routes by uri: stand-alone connector uris go back into that
 * synthetic tree, dashboard uris become view models, the two connector ids load connector roots,
 * and everything else is read through OfflineFolderLoader. Every result and failure is reported
 * only through the supplied callbacks. In the loader-backed branches of loadFolderDetails, and in
 * forwardError, error code -1 becomes an empty collection.
 */
package com.bradarex.mvvm.data.offline;

import android.text.TextUtils;

import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemInfo;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollectionImpl;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.ShareItemLoader;
import com.bradarex.mvvm.connectors.ConnectorDataRetriever;
import com.bradarex.mvvm.entity.ConnectorEntity;
import com.bradarex.mvvm.filebox.FileBoxContract;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.items.ItemViewModelFactory;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.account.Account2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import app.log.core.Log2;
import app.callbacks.BaseCallback;
import app.callbacks.Callback2;

public class OfflineDataRetriever extends ConnectorDataRetriever implements ShareItemLoader {
    /**
     * Tag for the Log2 error entries written by this class.
     */
    private static final String TAG = "OfflineDataRetrieverService";

    /**
     * Builds the whole connector tree synchronously and calls the callback exactly once, either
     * with the root or with error code 0.
     */
    private void loadTopLevelItems(Account2 account, int selectFlags, final BaseCallback<FolderItem> callback) {
        FolderItem root;
        ArrayList<ConnectorEntity> connectors = ServiceLocator.getCacheStore().getConnectors(account.getId());
        // A null or empty list triggers a second read. Only a null second result is an error, so
        // an empty list still produces a root with no groups.
        if (connectors == null || connectors.size() == 0) {
            connectors = ServiceLocator.getCacheStore().getConnectors(account.getId());
            if (connectors == null) {
                Exception exception = new Exception("Error loading top level");
                callback.onError(0, exception.getMessage(), exception);
                return;
            }
        }
        ArrayList<Item> topLevelItems = new ArrayList<>();

        ArrayList<Item> fileShareItems = new ArrayList<Item>();
        ArrayList<Item> shareItems = new ArrayList<Item>();

        // The root has no parent, so its path is null. Both group nodes get the root's id "root"
        // as their path, and their uris are the ones loadConnectorChildren matches against.
        root = createFolderNode(account, "root", "root", null, StandAloneAccount.ROOT_URI);
        FolderItem fileShareNode = createFolderNode(account, "File Share", "networkshareconnectors", root,
                StandAloneAccount.buildOfflineUri("networkshareconnectors"));
        FolderItem sharePointNode = createFolderNode(account, "SharePoint", "sharepointconnectors", root,
                StandAloneAccount.buildOfflineUri("sharepointconnectors"));

        for (ConnectorEntity connector : connectors) {
            // A connector whose url fails to parse comes back null and is left out of every group.
            Item item = createSymbolicLinkNode(account, connector.connectorName, connector.connectorId, connector.connectorUrl);
            if (item == null) {
                continue;
            }
            // Only a case-insensitive "networkshareconnectors" parent id goes to File Share; any
            // other parent id lands under SharePoint.
            if (connector.parentId.equalsIgnoreCase("networkshareconnectors")) {
                item.setParentFolder(fileShareNode);
                fileShareItems.add(item);
            } else {
                item.setParentFolder(sharePointNode);
                shareItems.add(item);
            }
        }

        // Children have to be set before the isEmpty checks below, because those checks read them
        // back through the loader.
        fileShareNode.getChildrenLoader().set(new ItemCollectionImpl.Builder<>(account).build(fileShareItems));
        sharePointNode.getChildrenLoader().set(new ItemCollectionImpl.Builder<>(account).build(shareItems));
        // Empty groups are dropped. For example, three network-share connectors and no others give
        // a root whose only child is File Share. When both groups are present, File Share comes
        // first.
        if (!fileShareNode.getChildrenLoader().get().isEmpty()) {
            topLevelItems.add(fileShareNode);
        }

        if (!sharePointNode.getChildrenLoader().get().isEmpty()) {
            topLevelItems.add(sharePointNode);
        }

        ItemCollection allChildren = new ItemCollectionImpl.Builder<>(account).build(topLevelItems);
        root.getChildrenLoader().set(allChildren);
        callback.onSuccess(root);
    }

    @Override
    public void loadItemsPage(Account2 account, int selectFlags, final BaseCallback<FolderItem> callback) {
        if (account instanceof StandAloneAccount) {
            loadTopLevelItems(account, selectFlags, callback);
        } else {
            dispatchLoad(account, null, callback, selectFlags, true);
        }
    }

    @Override
    public void fetchCapabilities(Account2 account, URI uri, BaseCallback<SFODataFeed<SFCapability>> callback) {
        // Capabilities come only from the cache store, keyed by account and uri string; a cache
        // miss reports error code 0.
        SFODataFeed<SFCapability> feed = ServiceLocator.getCacheStore().getCapabilities(account, uri.toString());
        if (feed != null) {
            callback.onSuccess(feed);
        } else {
            Exception exception = new Exception("Failed to load capabilities");
            callback.onError(0, exception.getMessage(), exception);
        }
    }

    @Override
    public void loadChildren(Account2 account, URI uri, BaseCallback<FolderItem> callback, int selection_flags, boolean forceRefresh) {
        // The 2 bit is ORed in so it is set whatever the caller passes; loadFolderDetails does the
        // same.
        dispatchLoad(account, uri, callback, selection_flags | 2, forceRefresh);
    }

    @Override
    public void loadFolderDetails(final FolderItem folderViewModel, final BaseCallback<ItemCollection> callback, int flags, boolean refresh) {
        flags |= 2;
        if (AppUtils2.isStandAloneConnector(folderViewModel.getUri())) {
            callback.onSuccess(folderViewModel.getChildrenLoader().get());
        } else if (folderViewModel.getId().equalsIgnoreCase("personal_clound_connector") ||
                folderViewModel.getId().equalsIgnoreCase("office_365_connector")) {
            loadConnectors(folderViewModel, callback, flags);
        } else if (folderViewModel instanceof DashboardState) {
            loadItemFeed(folderViewModel.getAccount(), folderViewModel.getUri(), new DashboardFeedCallback(folderViewModel.getAccount(), callback, flags) {
                @Override
                public void onError(int code, String message, Exception exception) {
                    // Error code -1 is delivered as success with an empty collection, so the
                    // folder shows as empty rather than failed; any other code passes through
                    // unchanged. The branches below repeat this mapping.
                    if (code == -1) {
                        callback.onSuccess(new ItemCollectionImpl.Builder<>(folderViewModel.getAccount()).build());
                    } else {
                        callback.onError(code, message, exception);
                    }
                }
            });
        } else if (folderViewModel.getProviderType() != ProviderType.PROVIDER_TYPE_SF) {
            fetchItemChildren(folderViewModel, new BaseCallback<ItemCollection>() {
                @Override
                public void onSuccess(ItemCollection result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(int code, String message, Exception exception) {
                    if (code == -1) {
                        callback.onSuccess(new ItemCollectionImpl.Builder<>(folderViewModel.getAccount()).build());
                    } else {
                        callback.onError(code, message, exception);
                    }
                }
            }, refresh, flags);
        } else if (saveViewModelLink(folderViewModel)) {
            loadItemFeed(folderViewModel.getAccount(), folderViewModel.getUri(), new ChildFeedCallback(folderViewModel, callback, flags) {
                @Override
                public void onError(int code, String message, Exception exception) {
                    if (code == -1) {
                        callback.onSuccess(new ItemCollectionImpl.Builder<>(folderViewModel.getAccount()).build());
                    } else {
                        callback.onError(code, message, exception);
                    }
                }
            });
        } else {
            // dispatchLoad produces a FolderItem, so this adapter unwraps its children to fit the
            // ItemCollection callback.
            BaseCallback<FolderItem> rawCallback = new BaseCallback<FolderItem>() {
                @Override
                public void onSuccess(FolderItem item) {
                    callback.onSuccess(item.getChildrenLoader().get());
                }

                @Override
                public void onError(int code, String message, Exception exception) {
                    if (code == -1) {
                        callback.onSuccess(new ItemCollectionImpl.Builder<>(folderViewModel.getAccount()).build());
                    } else {
                        callback.onError(code, message, exception);
                    }
                }
            };
            dispatchLoad(folderViewModel.getAccount(), folderViewModel.getUri(), rawCallback, flags, refresh);
        }
    }

    /**
     * A symbolic link is loaded from its normalized link target rather than from its own uri.
     * ParentInfoCallback receives both the caller's callback and the folder node.
     */
    protected void fetchItemChildren(FolderItem folderViewModel, BaseCallback<ItemCollection> callback, boolean forceRefresh, int flags) {
        URI uri;
        if (folderViewModel instanceof SymbolicLink) {
            uri = AppUtils2.normalizeUri(((SymbolicLink) folderViewModel).getLink());
        } else {
            uri = folderViewModel.getUri();
        }
        dispatchLoad(folderViewModel.getAccount(), uri,
                new ConnectorDataRetriever.ParentInfoCallback(callback, folderViewModel), flags, forceRefresh);
    }

    @Override
    protected void loadFolderItems(Account2 account, URI uri, Callback2<SFItem> callback2) {
        OfflineFolderLoader.loadItem(account, uri, callback2);
    }

    @Override
    protected void forwardError(final FolderItem folderViewModel, BaseCallback<ItemCollection> callback, int error, String result, Exception exception) {
        if (error == -1) {
            callback.onSuccess(new ItemCollectionImpl.Builder<>(folderViewModel.getAccount()).build());
        } else {
            callback.onError(error, result, exception);
        }
    }

    @Override
    public void loadItemByPath(Account2 account, String path, BaseCallback<SearchResultsView> callback) {
        new OfflineNameSearchTask(path, callback).execute();
    }

    /**
     * Creates a fresh, view-only permission set for each node, so changing one node's info does
     * not affect another.
     */
    private SFItemInfo createItemInfo() {
        SFItemInfo info = new SFItemInfo();
        info.setCanDeleteCurrentItem(false);
        info.setCanDeleteChildItems(false);
        info.setCanDownload(false);
        info.setCanView(true);
        info.setCanUpload(false);
        return info;
    }

    /**
     * Checks run in order on the uri string, so a stand-alone connector uri is routed before the
     * substring tests. "dashboard" anywhere in the uri, including inside a path, produces a view
     * model with no load. A null uri skips every check.
     */
    private void dispatchLoad(Account2 account, URI uri, final BaseCallback<FolderItem> callback, int selectionFlags, boolean forceRefresh) {
        if (null != uri) {
            if (AppUtils2.isStandAloneConnector(uri)) {
                loadConnectorChildren(account, uri, callback);
                return;
            } else if (uri.toString().contains("dashboard")) {
                callback.onSuccess(createViewModel(account, uri));
                return;
            } else if (uri.toString().contains("personal_clound_connector")) {
                // The personal_clound_connector and office_365_connector routes differ only in the
                // boolean passed: true here, false for office_365_connector.
                loadConnectorRoot(account, uri, true, selectionFlags, callback);
                return;
            } else if (uri.toString().contains("office_365_connector")) {
                loadConnectorRoot(account, uri, false, selectionFlags, callback);
                return;
            }
        }
        // FolderChildrenLoader receives the raw SFItem result together with the account, refresh
        // flag and selection flags, and reports through the FolderItem callback.
        loadFolderItems(account, uri, new ConnectorDataRetriever.FolderChildrenLoader(callback, account, forceRefresh, selectionFlags));
    }

    /**
     * A stand-alone connector uri: the connector tree is built as for the root and the node with
     * that uri (the root or one of its groups) is delivered; an unknown uri reports error code 0.
     */
    private void loadConnectorChildren(final Account2 account, final URI uri, final BaseCallback<FolderItem> callback) {
        // The whole tree is rebuilt from the cache on every call, with selection flags 0.
        loadTopLevelItems(account, 0, new BaseCallback<FolderItem>() {
            @Override
            public void onSuccess(FolderItem root) {
                if (uri.equals(root.getUri())) {
                    callback.onSuccess(root);
                    return;
                }
                // Only the root's direct children, the two group nodes, are searched. A connector
                // link's uri below them is not matched and ends in error code 0.
                for (Item child : root.getChildrenLoader().get().toArray2()) {
                    if (child instanceof FolderItem && uri.equals(child.getUri())) {
                        callback.onSuccess((FolderItem) child);
                        return;
                    }
                }
                Exception exception = new Exception("No connector folder " + uri);
                callback.onError(0, exception.getMessage(), exception);
            }

            @Override
            public void onError(int code, String message, Exception exception) {
                callback.onError(code, message, exception);
            }
        });
    }

    /**
     * The path is set to the parent's id rather than a full path, and the parent is set on both
     * the model and the view model.
     */
    private FolderItem createFolderNode(Account2 account, String name, String id, FolderItem parentFolder, URI uri) {
        SFFolder sfFolder = new SFFolder();
        sfFolder.setId(id);
        sfFolder.seturl(uri);
        sfFolder.setName(name);
        String parentId = parentFolder == null ? null : parentFolder.getId();
        sfFolder.setPath(parentId);
        sfFolder.setInfo(createItemInfo());
        FolderItem folderViewModel = (FolderItem) ItemViewModelFactory.createItemViewModel(account, sfFolder);
        folderViewModel.setParentFolder(parentFolder);
        return folderViewModel;
    }

    /**
     * Returns true for a FileBoxContract node. It also returns true, after logging an error, for
     * any other node whose uri contains "/Items(box)". A null node or a null uri gives false,
     * because instanceof is false for null.
     */
    private boolean saveViewModelLink(FolderItem folderViewModel) {
        if (folderViewModel instanceof FileBoxContract) {
            return true;
        }
        if (folderViewModel == null ||
                folderViewModel.getUri() == null ||
                !folderViewModel.getUri().toString().contains("/Items(box)")) {
            return false;
        } else {
            Log2.error(TAG, new Exception("NON FileBoxViewModel sent for offline read"));
            return true;
        }
    }

    /**
     * The same string is parsed as both the item url and the link target, and the stream id is
     * left empty. A syntax error is logged and gives null, which the caller skips.
     */
    private SymbolicLink createSymbolicLinkNode(Account2 account, String name, String id, String uri) {
        SFSymbolicLink sfSymbolicLink;
        try {
            sfSymbolicLink = new SFSymbolicLink();
            sfSymbolicLink.setName(name);
            sfSymbolicLink.setStreamID("");
            sfSymbolicLink.seturl(new URI(uri));
            sfSymbolicLink.setId(id);
            sfSymbolicLink.setInfo(createItemInfo());
            sfSymbolicLink.setLink(new URI(uri));
        } catch (URISyntaxException ex) {
            Log2.error(TAG, ex);
            return null;
        }
        return (SymbolicLink) ItemViewModelFactory.createItemViewModel(account, sfSymbolicLink);
    }

    private void loadItemFeed(Account2 account, URI uri, Callback2<SFODataFeed<SFItem>> callback2) {
        // Reads a whole child feed from offline storage for the dashboard and file box branches.
        OfflineFolderLoader.loadFeed(account, uri, callback2);
    }

    @Override
    public void fetchThumbnail(Account2 mAccount, URI parentURI, String streamId, BaseCallback<Item> viewCallback) {
        // A null account or an empty uri string or stream id fails with error code 0 before any
        // load; otherwise the offline loader reports straight to viewCallback.
        if (mAccount == null || TextUtils.isEmpty(parentURI.toString()) || TextUtils.isEmpty(streamId)) {
            Exception exception = new Exception("Insufficient information in parameters");
            viewCallback.onError(0, exception.getMessage(), exception);
            return;
        }

        OfflineFolderLoader.loadOfflineItem(mAccount, parentURI, streamId, viewCallback);
    }
}

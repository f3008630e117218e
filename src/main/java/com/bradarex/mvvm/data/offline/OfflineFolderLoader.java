/*
 * Loads a folder, feed or item from the account's offline JSON cache on a background AsyncTask and
 * hands the result to a callback. A constructor fixes the folder id and URI, and loadOfflineFolder
 * checks them before starting OfflineFolderTask. That task parses the cached JSON and, for the
 * "box" id, can rebuild the cached feed into a file box folder with children and a parent. Its
 * onPostExecute turns a null result into error -1 and an uncached folder into error -2. The static
 * entry points wrap the caller's typed callback in an adapter that checks, casts or searches the
 * raw object. Results and cache errors arrive in onPostExecute, while a missing id or a bad URI is
 * reported at once on the calling thread.
 */
package com.bradarex.mvvm.data.offline;

import android.os.AsyncTask;

import com.pelvaro.sharefile.api.k.b.ODataDeserializer;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.filebox.FileBoxViewModel;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.item2.ItemViewModelFactory;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.util.TrustedAppException;

import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.model.item.RootType;
import app.util.ShareFileHelper;

import java.io.InvalidClassException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import app.log.core.Log2;

public class OfflineFolderLoader {

    /**
     * Resolved once, when the class is initialized, so the connector registry must be available
     * before this class is first touched.
     */
    private static final String UNAVAILABLE_MESSAGE =
            ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.FOLDER_UNAVAILABLE_OFFLINE);


    private final Account2 account;
    private final String folderId;
    private final URI folderUri;
    private final Callback2<SFODataObject> callback;
    /**
     * Enables the "box" rebuild in OfflineFolderTask; loadFeed passes false, while loadItem and
     * the three-argument constructor set it to true.
     */
    private final boolean useItemLookup;

    /**
     * A null uri selects the account root: stand-alone accounts use the ROOT id with an offline
     * URI, and other accounts use the TOP id with the default URI. A given uri has its host
     * lowercased before the id is taken from it; if that yields null, both fields stay null and
     * loadOfflineFolder reports the error.
     */
    public OfflineFolderLoader(Account2 account, URI uri, boolean resolveFolder, Callback2<SFODataObject> callback) {
        this.account = account;
        this.callback = callback;
        this.useItemLookup = resolveFolder;

        if(uri == null) {
            //no uri: use the account's root folder
            if(account instanceof StandAloneAccount) {
                folderId = RootType.ROOT.toString();
                uri = StandAloneAccount.buildOfflineUri(folderId);
            } else {
                folderId = RootType.TOP.toString();
                uri = ShareFileHelper.getDefaultUri(account, folderId);
            }
        } else {
            uri = ShareFileHelper.lowercaseHost(uri);
            folderId = uri == null ? null : ApiUtils.getIdFromUrl(uri.toString());
        }

        this.folderUri = uri;
    }

    private void loadOfflineFolder() {
        // Reported synchronously with code 0 and no exception, so the caller can get onError
        // before loadOfflineFolder even returns.
        if(folderId == null || folderUri == null) {
            if(callback != null) {
                callback.onError(0, "Trying to build offline folder object using NULL folderid", null);
            }
            return ;
        }
        // execute() puts the task on AsyncTask's default serial executor, unlike loadLazyFolder,
        // which uses the thread pool.
        OfflineFolderTask task = new OfflineFolderTask();
        task.execute();
    }

    private class OfflineFolderTask extends AsyncTask<Void, Void, SFODataObject> {
        @Override
        protected SFODataObject doInBackground(Void... params) {
            // Capabilities for the folder URI are loaded before the cache is read; the result of
            // this call is not used here.
            ServiceLocator.getCapabilityChecker().loadCapabilities(account, folderUri.toString(), null);
            try {
                ODataDeserializer deserializer = new ODataDeserializer();

                // The cache entry is looked up by account id and the exact URI string; an entry
                // that cannot be found or parsed ends as a null item and error -1.
                SFODataObject item = ApiUtils.parseObject(
                        ServiceLocator.getCacheStore().getCachedJson(account.getId(), folderUri.toString()),
                        deserializer);

                // The cached "box" object is treated as a feed. Its entries become the children of
                // the resolved file box folder, and the cached home folder becomes its parent. If
                // the object is not a feed, the cast throws, and the catch below returns null.
                if (useItemLookup && "box".equals(folderId) && item != null) {
                    URI uri = ShareFileHelper.getDefaultUri(account, account.getHomeFolderId());
                    SFFolder fileBox = FileBoxViewModel.resolveFileBox(uri, account);
                    if (fileBox != null) {
                        SFODataObject parentObject = ApiUtils.parseObject(
                                ServiceLocator.getCacheStore().getCachedJson(account.getId(), uri.toString()),
                                deserializer);
                        // The raw cached object is kept unless the home folder's cached JSON
                        // parses to an SFItem.
                        if(parentObject instanceof SFItem) {
                            fileBox.setChildren(((SFODataFeed)item).getFeed());
                            fileBox.setParent((SFItem) parentObject);
                            item = fileBox;
                        }
                    }
                }

                return item;
            } catch (Exception e) {
                //an exception is reported as null as well
                return null;
            }
        }

        @Override
        protected void onPostExecute(SFODataObject item) {
            if(callback == null) {
                return ;
            }
            // Covers both a missing cache entry and any exception thrown in doInBackground.
            if(item == null) {
                callback.onError(-1, "Item not cached for offline", new Exception("Item not cached for offline"));
            } else {
                // Only folders need the explicit offline flag; feeds and non-folder items are
                // passed on as soon as they parse.
                if(item instanceof SFFolder) {
                    boolean cached = ServiceLocator.getCacheStore().isAvailableOffline(account.getId(), folderUri.toString());
                    if(!cached) {
                        callback.onError(-2, UNAVAILABLE_MESSAGE, new TrustedAppException(UNAVAILABLE_MESSAGE));
                        return;
                    }
                }
                callback.onSuccess(item);
            }
        }
    }

    /**
     * The browser name becomes the search string, and no stream id is given, so only a URL match
     * or the lazy-folder sentinel can succeed.
     */
    public static void loadOfflineItem(Account2 account, URI uri, String browserName, BaseCallback<Item> callback) {
        OfflineFolderLoader.loadOfflineItem(account, uri, null, browserName, callback);
    }

    public static void loadOfflineItem(Account2 account, URI uri, String streamId, String searchString, BaseCallback<Item> callback) {
        // "lazy_folder_id", compared without case, is a sentinel that routes to a full cache
        // search; any other value is taken as the id of the parent folder to look in.
        if ("lazy_folder_id".equalsIgnoreCase(searchString)) {
            loadLazyFolder(uri, streamId, callback);
        } else {
            findItemInFolder(account, uri, streamId, searchString, callback);
        }
    }

    /**
     * Logs and reports code 0; both loadItem and findItemInFolder use it when the loaded object
     * has the wrong type.
     */
    private static void reportNotAFolder(Callback2 callback) {
        InvalidClassException e = new InvalidClassException("item is not a folder?");
        Log2.error("GetOfflineData", e);

        callback.onError(0, "Unknown error", e);
    }

    private static void loadLazyFolder(URI uri, String streamId, BaseCallback<Item> callback) {
        // Runs on the thread pool, so it is not queued behind serial AsyncTasks; uri must not be
        // null.
        new OfflineSearchTask(uri.toString(), streamId, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * With useItemLookup true, a "box" URI can yield the rebuilt file box folder; any SFItem is
     * accepted, and other objects go to reportNotAFolder.
     */
    public static void loadItem(Account2 account, URI uri, final Callback2<SFItem> callback) {
        OfflineFolderLoader loader = new OfflineFolderLoader(account, uri, true, new BaseCallback<SFODataObject>() {
            @Override
            public void onSuccess(SFODataObject offlineObject) {
                if(!(offlineObject instanceof SFItem)) {
                    reportNotAFolder(callback);
                    return;
                }
                callback.onSuccess((SFItem) offlineObject);
            }

            @Override
            public void onError(int code, String message, Exception e) {
                callback.onError(code, message, e);
            }
        });
        loader.loadOfflineFolder();
    }

    /**
     * Passes useItemLookup false, so a "box" URI yields the raw cached feed rather than a rebuilt
     * folder.
     */
    public static void loadFeed(Account2 account, URI uri, final Callback2<SFODataFeed<SFItem>> callback) {
        OfflineFolderLoader loader = new OfflineFolderLoader(account, uri, false, new BaseCallback<SFODataObject>() {
            @Override
            public void onSuccess(SFODataObject offlineObject) {
                callback.onSuccess((SFODataFeed<SFItem>) offlineObject);
            }

            @Override
            public void onError(int code, String message, Exception e) {
                callback.onError(code, message, e);
            }
        });
        loader.loadOfflineFolder();
    }

    /**
     * Builds the parent folder URI by swapping the id in folderURI for searchStr; for example, an
     * id abc in the URI becomes searchStr. It then loads that folder and returns the first child
     * whose stream id equals streamId or whose URL equals the original folderURI.
     */
    public static void findItemInFolder(final Account2 account, URI folderURI, final String streamId, final String searchStr, final BaseCallback<Item> callback) {
        String oldFolderId = ApiUtils.getIdFromUri(folderURI);
        URI URI;
        try {
            URI = new URI(ShareFileHelper.replaceSubstring(folderURI.toString(), oldFolderId, searchStr));
            URI = ShareFileHelper.lowercaseHost(URI);
        } catch (URISyntaxException e) {
            callback.onError(0, e.getLocalizedMessage(), e);
            return;
        }

        final URI finalFolderURI = folderURI;
        // Uses the three-argument constructor, so no root default or host lowercasing of the id
        // takes place there and the box lookup is enabled.
        OfflineFolderLoader loader = new OfflineFolderLoader(account, URI, new BaseCallback<SFODataObject>() {
            @Override
            public void onSuccess(SFODataObject offlineObject) {

                if (!(offlineObject instanceof SFFolder)) {
                    reportNotAFolder(callback);
                    return;
                }

                SFFolder offlineFolder = (SFFolder) offlineObject;
                List<? extends SFItem> children = offlineFolder.getChildren();
                for(SFItem child : children) {
                    // With a null streamId, only the URL comparison can match.
                    if ((streamId != null && streamId.equals(child.getStreamID()) || child.geturl().equals(finalFolderURI))) {
                        // The parent folder view model is built first, and fixParent adjusts it
                        // from the child. The child's view model then gets it as its parent
                        // folder, and any view-state flags are applied before delivery.
                        FolderItem folder = (FolderItem) ItemViewModelFactory.create(account, (SFFolder) offlineFolder);
                        ShareFileHelper.fixParent(folder, child);
                        Item item = ItemViewModelFactory.create(account, child);
                        item.setParentFolder(folder);

                        if (item instanceof ViewStateFlags) {
                            ServiceLocator.getAppEventSink().applyViewState((ViewStateFlags) item);
                        }

                        callback.onSuccess(item);
                        return;
                    }
                }

                // Reached when the folder loads but none of its children match.
                callback.onError(0, "Item Not Found", new Exception("Item Not Found"));
            }

            @Override
            public void onError(int code, String message, Exception e) {
                callback.onError(code, message, e);
            }
        });
        loader.loadOfflineFolder();
    }

    /**
     * Takes the id straight from the URI without lowercasing the host or defaulting to the root,
     * and always enables the box lookup.
     */
    public OfflineFolderLoader(Account2 account, URI uri, BaseCallback<SFODataObject> callback) {
        this.account = account;
        this.callback = callback;
        this.folderId = ApiUtils.getIdFromUri(uri);
        this.useItemLookup = true;
        this.folderUri = uri;
    }

}

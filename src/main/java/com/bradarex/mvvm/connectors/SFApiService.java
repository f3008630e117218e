/*
 * Turns app-level operations on accounts, items, folders, shares, contacts, metadata and
 * connectors into API queries built from each account's client. Responses are adapted into view
 * models or raw models for the caller's callback. Most asynchronous paths end in executeQuery,
 * which refuses to run without an OAuth token and otherwise hands the query to
 * ApiRequestTask.executeAsync. Folder loading branches in loadFolder and loadFolderChildren on uri
 * text, item id, view-model type and provider type, then builds its request with itemQuery. The
 * optional listener field is shared state: when set, it sees the query, account and raw response
 * of folder item loads and of executeSingle calls.
 */
package com.bradarex.mvvm.connectors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.SFConnectionFactory;
import com.pelvaro.sharefile.api.SFQueryStream;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.ISFApiClient;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFContact;
import com.pelvaro.sharefile.api.models.SFContentViewerLinkRequest;
import com.pelvaro.sharefile.api.models.SFFavorite;
import com.pelvaro.sharefile.api.models.SFFavoriteFolder;
import com.pelvaro.sharefile.api.models.SFFileAction;
import com.pelvaro.sharefile.api.models.SFFileLock;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFGroup;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemProtocolLink;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.pelvaro.sharefile.api.models.SFMetadataTag;
import com.pelvaro.sharefile.api.models.SFNote;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFPrincipal;
import com.pelvaro.sharefile.api.models.SFSearchResults;
import com.pelvaro.sharefile.api.models.SFShare;
import com.pelvaro.sharefile.api.models.SFShareAccessRight;
import com.pelvaro.sharefile.api.models.SFShareAccessRightType;
import com.pelvaro.sharefile.api.models.SFShareActionType;
import com.pelvaro.sharefile.api.models.SFShareAlias;
import com.pelvaro.sharefile.api.models.SFShareRequestParams;
import com.pelvaro.sharefile.api.models.SFShareSendParams;
import com.pelvaro.sharefile.api.models.SFShareType;
import com.pelvaro.sharefile.api.models.SFUser;
import com.pelvaro.sharefile.api.models.SFZone;
import com.pelvaro.sharefile.api.models.SFZoneService;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCredentials;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.contacts.ContactsRepository;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.item2.ItemViewModelFactory;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.filebox.FileBoxContract;
import com.bradarex.mvvm.filebox.FileBoxViewModel;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.folder2.ConnectorViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderItemView;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.item2.AbstractItemViewModel;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.item2.ItemViewModelFactory;
import com.bradarex.mvvm.links.AbstractSymbolicLink;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.metadata.field.Field2;
import com.bradarex.mvvm.metadata.field.MetadataFieldFactory;
import com.bradarex.mvvm.notes.DefaultNewNoteViewModel;
import com.bradarex.mvvm.notes.NoteItemViewModel;
import com.bradarex.mvvm.notes.NoteViewModel;
import com.bradarex.mvvm.profile.UserProfileViewModel;
import com.bradarex.mvvm.search.SearchResultsFolderViewModel;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.ShareFileApi;
import com.bradarex.mvvm.share2.ShareRequest;

import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.callbacks.ForwardingCallback;
import app.callbacks.TransformingListener;
import app.log.core.Log2;
import app.resources.ResourceIds;
import app.util.FileUtils2;
import app.util.ShareFileHelper;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Connector backed by the account's API client. Most methods build a request and hand it to
 * executeQuery, which reports through the given callback. getLatestStream, the named createFolder,
 * copyItem, updateItem, fetchContacts and validateSession instead run on the calling thread and
 * return their result.
 */
public abstract class SFApiService extends ConnectorDataRetriever implements ShareFileApi {

    private static final String TAG = "SFAPIService";
    /**
     * Field names handed to reExecQueryWithoutParams in itemQuery together with status 404; the
     * static block fills it once, with Parent only.
     */
    private static final ArrayList<String> ignoredFields;
    static {
        ignoredFields = new ArrayList<String>();
        ignoredFields.add("Parent");
    }

    public SFApiService(Context context) {
    }

    /**
     * Observer told the query, account and raw result after PrincipalItemCallback deliveries,
     * loadFolderItems and executeSingle; while it is null nothing is reported.
     */
    protected ApiCallback listener = null;

    /**
     * Builds a children feed query with a wide expand list for one folder uri. loadFolderChildren
     * uses it for FileBoxContract folders and caches the raw response afterwards.
     */
    private SFApiQuery<SFODataFeed<SFItem>> buildItemsQuery(final Account2 context, URI uri) {
        SFApiQuery<SFODataFeed<SFItem>> query = this.getApiClient(context).items().c(uri, false);
        query.expand("Info,Favorite,Redirection,Zone,FileLockInfo,LockedBy,Link,Redirection,Redirection/Uri,Children,Children/Favorite,Favorite/url,Children/Favorite/url,PreviewStatus");
        final ProviderType providerType = ProviderType.fromUri(uri);
        // Only ShareFile-provider uris other than the Items(top) root get the narrower select
        // list; other providers and the root keep every field.
        if(providerType == ProviderType.PROVIDER_TYPE_SF && !uri.toString().contains("Items(top)")) {
            query = query.select("Redirection/*,Link,Name,FileName,CreationDate,ProgenyEditDate,ExpirationDate,Description,Path,ExpirationDays,FileSizeBytes,StreamID,Id,url,Hash,IsHidden,Info/CurrentAccessControl,Info/HasVRoot,Info/IsSystemRoot,Info/IsAccountRoot,Info/IsVRoot,Info/IsMyFolders,Info/IsAHomeFolder,Info/IsMyHomeFolder,Info/IsAStartFolder,Info/IsASharedFolder,Info/IsPassThrough,Info/CanAddFolder,Info/CanAddNode,Info/CanView,Info/CanDownload,Info/CanUpload,Info/CanSend,Info/CanDeleteCurrentItem,Info/CanDeleteChildItems,Info/CanManagePermissions,Info/ShowFolderPayBuyButton,Uri,PreviewStatus");
        }
        return query;
    }

    /**
     * Builds a folder reference (id and url) from the item's parent, or returns null
     * when the item has no parent.
     */
    private SFFolder toParentFolder(SFItem shareItem) {
        if (shareItem.getParent() != null) {
            SFFolder linkedFolder = new SFFolder();
            linkedFolder.setId(shareItem.getParent().getId());
            linkedFolder.seturl(shareItem.getParent().geturl());
            return linkedFolder;
        } else {
            return null;
        }
    }

    /*
     * Item related requests
     */

    @Override
    public void loadItem(Account2 context, URI parentUri, String name, final BaseCallback<Item> callback) {
        SFApiQuery<SFItem> query = this.getApiClient(context).items().b(parentUri, false);
        // Info, Parent with its Info, Favorite, lock details and preview platforms are expanded so
        // the item and its parent folder can both be built from one response.
        query.expand("Info")
                .expand("Parent")
                .expand("Favorite")
                .expand("Parent/Info")
                .expand("FileLockInfo")
                .expand("LockedBy")
                .expand("PreviewPlatformsSupported");

        // Captured by the listener below, which builds view models for this account.
        final Account2 account = context;
        executeQuery(context, query, new TransformingListener<SFItem, Item>(callback) {
            @Override
            protected void deliver(SFItem in, Callback2<Item> output) {
                // The parent record is cast to FolderItem, so the factory must return a folder
                // view model for whatever the API sends as a parent.
                Item item = ItemViewModelFactory.create(account, in);
                if (in.getParent() != null) {
                    item.setParentFolder((FolderItem) ItemViewModelFactory.create(account, in.getParent()));
                }
                // Items that carry view-state flags get the app's current view state applied
                // before the callback sees them.
                if (item instanceof ViewStateFlags) {
                    ServiceLocator.getAppEventSink().applyViewState((ViewStateFlags) item);
                }
                output.onSuccess(item);
            }
        });
    }

    /**
     * Returns the item to download. A file with a stream id is loaded by stream straight away.
     * Otherwise the item is first loaded by its uri; if that reveals a stream id it is loaded
     * again by stream, and if not, the uri-loaded item is returned. An InvalidStateException failure is rethrown
     * wrapped in RuntimeException, so BaseApiException is the only checked failure callers see.
     */
    private SFItem resolveItem(Account2 context, FileViewContract file) throws BaseApiException {
        try {
            // A stream id of "" counts as missing, the same as null, so such a file goes through
            // the uri lookup first.
            if (file.getStreamId() != null && file.getStreamId().length() > 0) {
                return this.loadFileItem(context, file);
            } else {
                SFApiClient client = getApiClient(context);
                SFApiQuery<SFItem> query = client.items().b(file.getUri2(), false);
                final SFItem item = ApiRequestTask.execute(context, client, query);
                if (item.getStreamID() != null && item.getStreamID().length() > 0) {
                    // Re-build the file object with stream ID, and load it by its stream.
                    FileViewContract streamFile = (FileViewContract)ItemViewModelFactory.create(context, item);
                    return this.loadFileItem(context, streamFile);
                } else {
                    return item;
                }
            }
        } catch (com.pelvaro.sharefile.api.i.InvalidStateException re) {
            throw new RuntimeException(re);
        }
    }

    @Override
    public void getAccessControls(Item item, final BaseCallback<SFODataFeed<SFAccessControl>> callback) {
        com.pelvaro.sharefile.api.g.EntitySets.ItemEntitySets entities = getApiClient(item.getContext13());
        URI uri = item.getUri2();

        // For other providers the request uri is rebuilt by replaceName: the item uri's last
        // segment is put onto the account url. If that throws, code 0 is reported and no request
        // is sent.
        if(item.getProviderType() != ProviderType.PROVIDER_TYPE_SF){
            String itemName = ShareFileHelper.getLastSegment(item.getUri2());
            try {
                uri = ShareFileHelper.replaceName(item.getContext13().getUrl(), itemName);
            } catch (Exception e) {
                callback.onError(0, "Could not load access controls for users.", e);
                return;
            }
        }

        SFApiQuery<SFODataFeed<SFAccessControl>> query = entities.accessControls().a(uri);
        // Principal is expanded so each access control entry names the user or group it applies
        // to.
        query.expand("Principal");

        executeQuery(item.getContext13(), query, callback);
    }

    // The loader names (ShareItemLoader) the offline-aware service and the list call, each on the
    // request that serves it online.

    @Override
    public void loadItemsPage(Account2 context, int accountFlags, BaseCallback<FolderItem> callback) {
        loadRootFolder(context, accountFlags, callback);
    }

    @Override
    public void loadChildren(Account2 context, URI uri, BaseCallback<FolderItem> callback, int accountFlags, boolean personal) {
        loadFolder(context, uri, callback, accountFlags, personal);
    }

    @Override
    public void loadFolderDetails(FolderItem folderItem, BaseCallback<ItemCollection> callback, int accountFlags, boolean personal) {
        loadFolderChildren(folderItem, callback, accountFlags, personal);
    }

    @Override
    public void loadItemByPath(Account2 context, String query, BaseCallback<SearchResultsView> callback) {
        // The text is passed to search as the search term.
        search(context, query, callback);
    }

    /** One item with its parent (the name is the item's parent id). */
    @Override
    public void fetchThumbnail(Account2 context, URI uri, String name, BaseCallback<Item> callback) {
        loadItem(context, uri, name, callback);
    }

    @Override
    public void fetchCapabilities(Account2 context, URI uri, BaseCallback<SFODataFeed<SFCapability>> callback) {
        loadCapabilities(context, uri, callback);
    }

    @Override
    public void loadRootFolder(Account2 context, int accountFlags, final BaseCallback<FolderItem> callback) {
        // The root is the client's top url, loaded as a normal folder.
        SFApiClient client = getApiClient(context);
        URI topUrl = client.getTopUrl();
        // personal is always true for the root, whatever the caller's setting.
        loadFolder(context, topUrl, callback, accountFlags, true);
    }

    /**
     * Executes a folder query and delivers the resulting folder to the callback.
     */
    public void executeFolderQuery(Account2 context, SFApiQuery<SFItem> query, final BaseCallback<FolderItem> callback,
                                        boolean personal, int accountFlags) {
        // PrincipalItemCallback reports this query to the listener before the folder loader turns
        // the item into a FolderItem; the account is passed both as loader context and as the
        // account reported to the listener.
        executeQuery(context, query, new PrincipalItemCallback(this, callback, context, personal, accountFlags, query, context));
    }

    /**
     * Synchronous stream load: queries the item at its stream uri with Parent expanded, on the
     * calling thread, and returns the model unchanged.
     */
    private SFItem loadFileItem(Account2 context, FileViewContract item) throws BaseApiException, com.pelvaro.sharefile.api.i.InvalidStateException {
        URI streamUri = this.buildStreamUri(item);
        SFApiQuery<SFItem> query = this.getApiClient(context).items().b(streamUri, false);
        query.expand("Parent");
        SFItem sfItem = ApiRequestTask.execute(context, getApiClient(context), query);
        return sfItem;
    }

    @Override
    public void loadFolder(Account2 context, URI uri, final BaseCallback<FolderItem> callback, int accountFlags, boolean personal) {
        // Checked in this order: uri text containing dashboard, then personal_clound_connector,
        // then office_365_connector, then an item id of box (ignoring case); anything else becomes
        // a plain item query. Example: a uri containing both dashboard and a connector id takes
        // the dashboard branch.
        if (uri.toString().contains("dashboard")) {
            // No request is made for the dashboard; createViewModel builds it, and the callback
            // fires on the calling thread.
            callback.onSuccess(createViewModel(context, uri));
            return;
        } else if (uri.toString().contains("personal_clound_connector")) {
            // The two connector roots share loadConnectorRoot and differ only in this boolean.
            loadConnectorRoot(context, uri, true, accountFlags, callback);
            return;
        } else if (uri.toString().contains("office_365_connector")) {
            loadConnectorRoot(context, uri, false, accountFlags, callback);
            return;
        } else if ("box".equalsIgnoreCase(com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUri(uri))) {
            // Box folder: resolve it first, then load its children.
            URI boxUri = ShareFileHelper.getDefaultUri(context, context.getAccountId());
            // resolveFileBox runs on the calling thread; a null result is reported as the
            // folder-unavailable string with code 0.
            final SFFolder boxFolder = FileBoxViewModel.resolveFileBox(boxUri, context);
            if (boxFolder == null) {
                String message = ServiceLocator.getConnectorRegistry().getString(ResourceIds.strFolderUnavailable);
                callback.onError(0, message, new Exception(message));
            } else {
                final SFFolder rootFolder = new SFFolder();
                rootFolder.setId(context.getAccountId());
                rootFolder.seturl(boxUri);
                boxFolder.setParent(rootFolder);
                final FolderItem folderItem = (FolderItem) ItemViewModelFactory.create(context, boxFolder);
                loadFolderChildren(folderItem, new BaseCallback<ItemCollection>() {
                    @Override
                    public void onSuccess(ItemCollection result) {
                        // The children are stored on the folder before resolveParent completes the
                        // callback, so the caller receives a populated folder.
                        folderItem.getChildrenLoader().set(result);
                        resolveParent(folderItem, boxFolder, personal, callback);
                    }

                    @Override
                    public void onError(int errorCode, String description, Exception ex) {
                        callback.onError(errorCode, description, ex);
                    }
                }, accountFlags, personal);
            }
            return;
        }
        // Default item query (not stream mode); PrincipalItemCallback then builds the FolderItem
        // from the response.
        SFApiQuery<SFItem> query = itemQuery(getApiClient(context), uri, false);
        executeFolderQuery(context, query,  callback, personal, accountFlags);
    }

    /**
     * Callback counterpart of resolveItem. With a stream id the item is loaded by stream.
     * Otherwise it is fetched by uri with Parent expanded; if that response has a stream id it is
     * loaded again by stream, and if not the uri response is delivered as the latest version.
     */
    private void ensureStreamId(Account2 context, FileViewContract item, final BaseCallback<SFItem> callback) {

        if(item.getStreamId() != null && item.getStreamId().length() > 0){
            loadFileItem(context, item, callback);
        } else {
            Log2.debug(TAG, "Missing StreamId for item, try to get it");

            SFApiQuery<SFItem> query = this.getApiClient(context).items().b(item.getUri2(), false);
            query.expand("Parent");
            executeQuery(context, query, new ForwardingCallback<SFItem>(callback) {
                @Override
                public void onSuccess(SFItem result) {
                    // An empty stream id counts as missing here too.
                    if (result.getStreamID() != null && result.getStreamID().length() != 0) {
                        loadFileItem(context, (FileViewContract)ItemViewModelFactory.create(context, result), callback);
                    } else {
                        Log2.debug(TAG, "Couldn't get streamid for item: continue assuming it is the latest");
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    private void loadFileItem(Account2 context, FileViewContract item, final BaseCallback<SFItem> callback) {
        URI streamUri = this.buildStreamUri(item);
        // buildStreamUri returns null for a missing stream id or an id not found in the uri; that
        // ends here with code 0 and a null exception, and no request is sent.
        if(streamUri == null) {
            callback.onError(0, "Can't check stream", null);
            return;
        }
        SFApiQuery<SFItem> query = this.getApiClient(context).items().b(streamUri, false);
        query.expand("Parent");
        executeQuery(context, query, callback);
    }

    @Override
    public void removeFavorite(Item item, BaseCallback baseCallback) {
        // The favorite record is read from the underlying API model, so the item must be an
        // AbstractItemViewModel or the cast throws.
        SFODataObject favorite = ((AbstractItemViewModel) item).getSfItem().getFavorite();
        if(favorite != null) {
            // The query is addressed by the favorite record's own url, not by the item's.
            SFApiQuery query = getApiClient(item.getContext13()).favorites().a(favorite.geturl());
            executeQuery(item.getContext13(), query, baseCallback);
        } else {
            baseCallback.onError(0, "Item not favorited", new Exception("Item not favorited"));
        }
    }

    @Override
    public void addFavorite(Item item, final BaseCallback<SFFavoriteFolder> callback) {
        // The favorite carries only a bare item holding the stream id.
        final SFFavorite favorite = new SFFavorite();
        SFItem val = new SFItem();
        val.setStreamID(item.getStreamId());
        favorite.setItem(val);

        URI uri = item.getContext13().getUrl();
        // The target starts as the account url. For other providers, replaceName puts that url's
        // last segment onto the item uri, the reverse of getAccessControls. A failure logs and
        // reports the unknown-error string.
        if(item.getProviderType() != ProviderType.PROVIDER_TYPE_SF){
            String itemName = ShareFileHelper.getLastSegment(uri);
            try {
                uri = ShareFileHelper.replaceName(item.getUri2(), itemName);
            }catch (Exception e) {
                Log2.error(TAG, e);
                callback.onError(0, ServiceLocator.getConnectorRegistry().getString(ResourceIds.strUnknownErrorWithPeriod), e);
                return;
            }
        }

        SFApiQuery<SFFavoriteFolder> query = getApiClient(item.getContext13()).favorites().a(uri, favorite);
        executeQuery(item.getContext13(), query, callback);
    }

    @Override
    public void loadLock(FileViewContract fileViewContract, BaseCallback<SFODataObject> baseCallback) {
        com.pelvaro.sharefile.api.g.EntitySets.ItemEntitySets entities = getApiClient(fileViewContract.getContext13());
        SFApiQuery query = null;

        // SharePoint-family providers lock through an items query on the item uri; ShareFile and
        // CIFS send a file lock request with an expiry.
        switch (fileViewContract.getProviderType()) {
            case PROVIDER_TYPE_SHAREPOINT:
            case PROVIDER_TYPE_ONEDRIVE_BUSINESS:
            case PROVIDER_TYPE_SHAREPOINT_BUSINESS:
                query = entities.items().a(fileViewContract.getUri2());
                break;
            case PROVIDER_TYPE_SF:
            case PROVIDER_TYPE_CIFS:
                SFFileLock lockInfo = new SFFileLock();
                SFPrincipal fusername = new SFPrincipal();
                fusername.setName((String) fileViewContract.getContext13().name().get());
                fusername.setUsername(fileViewContract.getContext13().getUsername());
                fusername.setDomain(fileViewContract.getContext13().getDomain());
                fusername.setEmail(fileViewContract.getContext13().getUsername());
                // 24 * 60 = 1440 minutes, so the lock expires after one day.
                int lockinMin = 24 * 60;
                lockInfo.setExpirationTimeInMinutes(lockinMin);
                query = entities.fileLock().a(fileViewContract.getUri2(), lockInfo);
                break;
            default:
                break;
        }
        executeQuery(fileViewContract.getContext13(), query, baseCallback);
    }

    protected void loadItemAsFolder(final FolderItem folderItem,
            final BaseCallback<ItemCollection> callback, boolean personal,
            int accountFlags) {
        // Symbolic links are queried in stream mode (the third argument); other non-ShareFile
        // folders use the default item query. The result reaches the collection callback through
        // ParentInfoCallback.
        SFApiQuery<SFItem> query = itemQuery(getApiClient(folderItem.getContext13()), folderItem.getUri2(),
                folderItem instanceof AbstractSymbolicLink);
        final ParentInfoCallback parentInfoCallback = new ParentInfoCallback(callback, folderItem);
        executeFolderQuery(folderItem.getContext13(), query, parentInfoCallback, personal, accountFlags);
    }

    @Override
    protected void loadFolderItems(final Account2 context, URI uri, final Callback2<SFItem> callback) {
        final SFApiQuery<SFItem> query = SFApiService.itemQuery(getApiClient(context), uri, false);
        executeQuery(context, query, new Callback2<SFItem>() {

            @Override
            public void onSuccess(SFItem item) {
                if (listener != null) {
                    listener.onResult(query, context, item);
                }
                callback.onSuccess(item);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onError(int errorCode, String description, Exception ex) {
                callback.onError(errorCode, description, ex);
            }

            @Override
            public void onApiError(int errorCode, int apiErrorCode, String description) {
                callback.onApiError(errorCode, apiErrorCode, description);
            }
        });

    }

    /**
     * Runs on the calling thread through executeWithClone, reports to the listener and casts to
     * the query's type. Because response is declared as SFODataObject, the instanceof test is
     * false only for null, so a null response skips the listener and is returned as null.
     */
    private <T extends SFODataObject> T executeSingle(Account2 context, SFApiQuery<T> query) throws BaseApiException{
        final SFODataObject response = ApiRequestTask.executeWithClone(context, getApiClient(context), query);
        if(listener != null && response instanceof SFODataObject) {
            listener.onResult(query, context, response);
        }
        return (T) response;
    }

    @Override
    public void createFolder(final FolderItemView folderItem, BaseCallback<FolderItem> baseCallback) {
        final SFFolder folder = new SFFolder();
        // Name, description and zone are read from the form's observable fields.
        folder.setName((String) folderItem.getFolderName().get());
        folder.setDescription((String) folderItem.getFolderDescription().get());
        folder.setZone((SFZone) folderItem.getZone().get());
        // Same four-argument items().a call as the synchronous createFolder, with both trailing
        // flags false.
        SFApiQuery<SFFolder> query = getApiClient(folderItem.getAccount()).items().a(folderItem.getParentUri(), folder, false, false);
        executeQuery(folderItem.getAccount(), query, new TransformingListener<SFFolder, FolderItem>(baseCallback) {
            @Override
            protected void deliver(SFFolder in, Callback2<FolderItem> output) {
                output.onSuccess((FolderItem) ItemViewModelFactory.create(folderItem.getAccount(), in));
            }
        });
    }

    @Override
    public void createNote(final DefaultNewNoteViewModel noteViewModel,  BaseCallback<NoteItemViewModel> baseCallback) {
        final SFNote note = new SFNote();
        note.setName((String) noteViewModel.name().get());
        // The description sent is the value of getDetailValidator.
        note.setDescription((String) noteViewModel.getDetailValidator().get());
        SFApiQuery<SFNote> query = getApiClient(noteViewModel.getNavigationContext()).items().a(noteViewModel.getFolderUri(), note);
        executeQuery(noteViewModel.getNavigationContext(), query, new TransformingListener<SFNote, NoteItemViewModel>(baseCallback) {
            @Override
            protected void deliver(SFNote in, Callback2<NoteItemViewModel> output) {
                // The created note is wrapped as a NoteViewModel on the same navigation context.
                output.onSuccess(new NoteViewModel(noteViewModel.getNavigationContext(), in));
            }
        });
    }

    @Override
    public void checkIn(final FileViewContract fileViewContract, BaseCallback<SFItem> baseCallback) {
        com.pelvaro.sharefile.api.g.EntitySets.ItemEntitySets entities = getApiClient(fileViewContract.getContext13());
        SFApiQuery<SFItem> query = null;

        // SharePoint-family providers check in through an items query. ShareFile and CIFS release
        // the file lock by its lock id, so getFileLockInfo must be non-null for them.
        switch (fileViewContract.getProviderType()) {
            case PROVIDER_TYPE_SHAREPOINT:
            case PROVIDER_TYPE_ONEDRIVE_BUSINESS:
            case PROVIDER_TYPE_SHAREPOINT_BUSINESS:
                query = entities.items().b(fileViewContract.getUri2());
                break;
            case PROVIDER_TYPE_SF:
            case PROVIDER_TYPE_CIFS:
                query = entities.fileLock().b(fileViewContract.getUri2(), fileViewContract.getFileLockInfo().getLockId());
                break;
            default:
                break;
        }
        executeQuery(fileViewContract.getContext13(), query, baseCallback);
    }

    @Override
    public void checkOut(FileViewContract fileViewContract, String comment, BaseCallback<SFItem> baseCallback) {
        com.pelvaro.sharefile.api.g.EntitySets.ItemEntitySets entities = getApiClient(fileViewContract.getContext13());
        SFApiQuery<SFItem> query = null;

        // Same split as checkIn. Only the SharePoint-family query carries the comment; ShareFile
        // and CIFS use the lock id instead.
        switch (fileViewContract.getProviderType()) {
            case PROVIDER_TYPE_SHAREPOINT:
            case PROVIDER_TYPE_ONEDRIVE_BUSINESS:
            case PROVIDER_TYPE_SHAREPOINT_BUSINESS:
                query = entities.items().a(fileViewContract.getUri2(), comment);
                break;
            case PROVIDER_TYPE_SF:
            case PROVIDER_TYPE_CIFS:
                query = entities.fileLock().a(fileViewContract.getUri2(), fileViewContract.getFileLockInfo().getLockId());
                break;
            default:
                break;
        }
        executeQuery(fileViewContract.getContext13(), query, baseCallback);
    }

    @Override
    public void loadMetadataValues(Account2 context, URI uri, BaseCallback<List<String>> baseCallback) {
        // The client must be a ShareFileClient, or the cast throws ClassCastException before any
        // request is built.
        com.pelvaro.sharefile.api.n.ShareFileClient sfClient = (com.pelvaro.sharefile.api.n.ShareFileClient) getApiClient(context);
        SFApiQuery<SFODataFeed<SFMetadata>> query = sfClient.metadata().get(uri);
        executeQuery(context, query, new TransformingListener<SFODataFeed<SFMetadata>, List<String>>(baseCallback) {
            @Override
            protected void deliver(SFODataFeed<SFMetadata> feed, Callback2<List<String>> output) {
                List<String> result = new ArrayList<String>();
                // Only the values are kept, in feed order. A null or empty feed yields an empty
                // list, never null.
                if(feed != null && !feed.getFeed().isEmpty()) {
                    for (SFODataObject data : feed.getFeed()) {
                        result.add(((SFMetadata)data).getValue());
                    }
                }
                output.onSuccess(result);
            }
        });
    }

    @Override
    public void loadMetadataFields(Account2 context, URI uri, String name, BaseCallback<List<Field2>> baseCallback) {
        com.pelvaro.sharefile.api.n.ShareFileClient sfClient = (com.pelvaro.sharefile.api.n.ShareFileClient) getApiClient(context);
        final SFApiQuery<SFODataFeed<SFMetadataTag>> query = sfClient.metadata().getTags(uri, name);
        executeQuery(context, query, new TransformingListener<SFODataFeed<SFMetadataTag>, List<Field2>>(baseCallback) {
            @Override
            protected void deliver(SFODataFeed<SFMetadataTag> feed, Callback2<List<Field2>> output) {
                // Tags are collected in feed order; MetadataFieldFactory turns the whole list into
                // form fields, and receives an empty list when the feed is null or empty.
                List<SFMetadataTag> metadataFields = new ArrayList<SFMetadataTag>();
                if(feed != null && !feed.getFeed().isEmpty()) {
                    for (SFODataObject data: feed.getFeed()) {
                        SFMetadataTag metadata = (SFMetadataTag)data;
                        Log2.debug(TAG, "MetadataTag Name: " + metadata.getName() + metadata.toString());
                        metadataFields.add(metadata);
                    }
                }
                output.onSuccess(MetadataFieldFactory.createFields(metadataFields));
            }
        });
    }

    @Override
    public void fetchUser(Account2 context, String email, BaseCallback<SFUser> baseCallback) {
        SFApiQuery<SFUser> query2 = getApiClient(context).users().a(email);
        executeQuery(context, query2, baseCallback);
    }

    /*
     * Share related requests
     */

    private SFShareSendParams buildSendParams(ShareRequest shareRequest) {
        SFShareSendParams shareParams = new SFShareSendParams();

        ArrayList<String> itemsList = new ArrayList<String>();
        // When the share-enabled value is true, items are named by stream id, else by item id; the
        // same value sets UsesStreamIDs, so the ids and the flag always agree.
        boolean usesStreamId = (Boolean)shareRequest.getShareEnabled().get();
        for(Item itemVM : (ArrayList<Item>)shareRequest.getItems().get()) {
            itemsList.add(usesStreamId ? itemVM.getStreamId() : itemVM.getId());
        }
        shareParams.setItems(itemsList);
        shareParams.setEmails((ArrayList<String>)shareRequest.getRecipients().get());
        shareParams.setSubject(shareRequest.getMessage().get().toString());
        shareParams.setBody((String)shareRequest.getSubject().get());
        shareParams.setCcSender((Boolean)shareRequest.getAllowDownload().get());
        shareParams.setRequireLogin((Boolean)shareRequest.getNotifyEnabled().get());
        shareParams.setNotifyOnDownload((Boolean)shareRequest.getSendOnlyEnabled().get());
        shareParams.setExpirationDays((Integer)shareRequest.getDownloadLimit().get());
        shareParams.setMaxDownloads((Integer)shareRequest.getExpirationDays().get());
        shareParams.setUsesStreamIDs((Boolean)shareRequest.getShareEnabled().get());
        // An access right is attached only if one is set; ViewOnline also marks the share
        // view-only.
        if(!shareRequest.getAccessRight().isEmpty()) {
            shareParams.setShareAccessRight((SFShareAccessRight)shareRequest.getAccessRight().get());
            if(((SFShareAccessRight)shareRequest.getAccessRight().get()).getAccessRightType().equalsEnum(SFShareAccessRightType.ViewOnline)) {
                shareParams.setIsViewOnly(true);
            }
        }
        return shareParams;
    }

    @Override
    public void loadCapabilities(Account2 context, URI uri, final BaseCallback<SFODataFeed<SFCapability>> callback) {
        // With no callback to receive the result, no task is started.
        if(callback == null) {
            return;
        }
        try {
            // The wrapper relays both outcomes. An exception while creating or starting the task
            // is reported with code 0.
            new CapabilitiesTask(context, uri, new BaseCallback<SFODataFeed<SFCapability>>() {
                @Override
                public void onError(int errorCode, String description, Exception ex) {
                    callback.onError(errorCode, description, ex);
                }
                @Override
                public void onSuccess(SFODataFeed<SFCapability> result) {
                    callback.onSuccess(result);
                }
            }).execute();
        } catch (Exception e) {
            callback.onError(0, "Error loading capabilities", e);
        }
    }

    /**
     * Runs the capabilities request off the calling thread and caches the raw response under the
     * uri string. A BaseApiException failure is logged and becomes a null result, which onPostExecute reports
     * with code 0.
     */
    private class CapabilitiesTask extends AsyncTask<Void, Void, SFODataFeed<SFCapability>> {
        private final ISFApiClient client;
        private final URI uri;
        private final BaseCallback<SFODataFeed<SFCapability>> callback;
        private final Account2 context;

        public CapabilitiesTask(Account2 context, URI uri, BaseCallback<SFODataFeed<SFCapability>> callback) {
            this.context = context;
            // The client is resolved when the task is created, on the caller's thread, not inside
            // doInBackground.
            this.client = getApiClient(context);
            this.uri = uri;
            this.callback = callback;
        }

        @Override
        protected SFODataFeed<SFCapability> doInBackground(Void... params) {
            try {
                SFApiQuery<SFODataFeed<SFCapability>> query = buildCapabilitiesQuery(uri, client);
                SFODataFeed<SFCapability> response = (SFODataFeed<SFCapability>) client.executeQuery(query);
                // The response is cached only after a successful request, keyed by the uri string,
                // with the raw response text as the value.
                ServiceLocator.getCacheStore().cacheResponse(context, uri.toString(), query.getStringResponse());
                return response;
            } catch (BaseApiException sfApiException) {
                Log2.error(TAG, sfApiException);
            }
            return null;
        }

        @Override
        protected void onPostExecute(SFODataFeed<SFCapability> result) {
            super.onPostExecute(result);
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onError(0, "CapabilitiesTask - result is null!", new Exception());
            }
        }
    }

    @Override
    public void fetchItem(FileViewContract fileViewContract, BaseCallback<SFItem> baseCallback) {
        // The item's own account is used for the stream lookup.
        ensureStreamId(fileViewContract.getContext13(), fileViewContract, baseCallback);
    }

    @Override
    public boolean verifyAccount(Account2 context) {
        try {
            SFApiClient client = getApiClient(context);
            client.getExecutor(client.sessions().a(), null, null).a();
            return true;
        } catch (BaseApiException sfApiException) {
            Log2.error(TAG, sfApiException);
            return false;
        }
    }

    @Override
    public void createShareLink(Item[] items, final boolean sendMail, BaseCallback<SFShare> baseCallback) {
        // Needs at least one item: the first item's account and uri supply the client and base
        // link, and an empty array throws ArrayIndexOutOfBoundsException.
        try {
            ArrayList<SFItem> shareInput = new ArrayList<SFItem>();
            for (Item item : items) {
                if (item instanceof Item) {
                    // Only ids go into the share.
                    SFItem sfObject = new SFItem();
                    sfObject.setId(item.getId());
                    shareInput.add(sfObject);
                }
            }
            SFShare share = new SFShare();
            share.setItems(shareInput);
            // A Send share with no user info required and a 255 download cap.
            share.setShareType(new com.pelvaro.sharefile.api.h.SafeEnum<SFShareType>(SFShareType.Send));
            share.setRequireUserInfo(false);
            share.setMaxDownloads(255);
            SFApiQuery<SFShare> query = getApiClient(items[0].getContext13()).shares().a(share, false, sendMail);
            query.setBaseLink(items[0].getUri2());
            executeQuery(items[0].getContext13(), query, baseCallback);
        } catch (URISyntaxException e) {
            Log2.error(TAG, e);
            baseCallback.onError(0, "Failed to create share link", e);
        }

    }

    /*
     * Download file requests
     */

    @Override
    public InputStream getLatestStreamForUri(Account2 context, URI uri) throws BaseApiException {
        SFApiClient client = getApiClient(context);

        // Keyed by uri instead of a file view model: the item is fetched by uri, reloaded by
        // stream if it has a stream id, and then opened. An InvalidStateException yields null
        // rather than an exception.
        SFApiQuery<SFItem> query = client.items().b(uri, false);

        try {
            SFItem item = (SFItem) ApiRequestTask.execute(context, getApiClient(context), query);
            if (item.getStreamID() != null && item.getStreamID().length() > 0) {
                // Re-build the file object with stream ID, and execute the download.
                FileViewContract fileViewContract = (FileViewContract)ItemViewModelFactory.create(context, item);
                return this.openDownloadStream(context, loadFileItem(context, fileViewContract));
            } else {
                return this.openDownloadStream(context, item);
            }


        } catch (com.pelvaro.sharefile.api.i.InvalidStateException ex) {
            Log2.error(TAG, ex);
            return null;
        }
    }

    @Override
    public InputStream getLatestStream(Account2 context, FileViewContract item) throws BaseApiException {
        // Runs on the calling thread. A null return means the download request failed, not that
        // the file is empty.
        SFItem sfItem = resolveItem(context, item);
        return openDownloadStream(context, sfItem);
    }

    /**
     * The download url is built with the OAuth token's getDownloadToken() value, and credentials from the
     * download helper are added when it has any. Only HTTP 200 yields a stream. Any other code, or
     * any exception, returns null. The caller owns the returned stream and must close it.
     */
    private InputStream openDownloadStream(Account2 context, SFItem sfItem) {
        com.pelvaro.sharefile.api.e.OAuthToken authToken = getApiClient(context).getOAuthToken();

        try {
            SFApiClient client = getApiClient(context);
            // The item url becomes a download query, serialised to a url string that carries the
            // download token.
            StringBuilder url = new StringBuilder(client.items().a(sfItem.geturl(), true).buildQueryUrlString(authToken.getDownloadToken()));
            Log2.debug(TAG, "GET " + url.toString());
            URL urlObj = new URL(url.toString());
            // Credentials are looked up for this exact url; when there are none, null user name
            // and password go to the connection.
            AccountCredentials accountCred = ServiceLocator.getItemNavigator().getCredentials(context, URI.create(url.toString()));
            com.pelvaro.sharefile.api.m.ApiConnection connection = SFConnectionFactory.getConnection(urlObj, com.pelvaro.sharefile.api.h.HttpMethod.GET.toString(), null, null, null, client,
                    accountCred == null ? null : accountCred.getUserName(),accountCred == null ? null : accountCred.getPassword(), false);
            connection.execute();
            int code = connection.getResponseCode();
            if(code != HttpURLConnection.HTTP_OK) {
                Log2.debug(TAG, "HTTP request failed with: " + code);
                return null;
            }
            return connection.inputStream();
        } catch (MalformedURLException e) {
            Log2.error(TAG, e);
        } catch (ProtocolException e) {
            Log2.error(TAG, e);
        } catch (UnsupportedEncodingException e) {
            Log2.error(TAG, e);
        } catch (Exception e) {
            Log2.error(TAG, e);
        }
        return null;
    }

    /*
     * Rest of requests
     */

    @Override
    public FolderViewModel2 createFolder(FolderViewModel2 folderViewModel2, String folderName, String folderDescription, URI uri, boolean useItemDate, boolean isPathname) throws com.pelvaro.sharefile.api.i.InvalidStateException, BaseApiException {
        // Unlike the form-based createFolder, the zone here is a bare SFZone holding only the
        // given uri, and the caller's two flags are passed through. It runs on the calling thread
        // and wraps the result as a FolderViewModel2 on the same account.
        SFFolder folder = new SFFolder();
        folder.setName(folderName);
        folder.setDescription(folderDescription);
        SFZone zone = new SFZone();
        zone.seturl(uri);
        folder.setZone(zone);
        SFApiQuery<SFFolder> request = getApiClient(folderViewModel2.getContext13()).items().a(folderViewModel2.getUri2(), folder, useItemDate, isPathname);
        SFFolder resultFolder = ApiRequestTask.execute(folderViewModel2.getContext13(), getApiClient(folderViewModel2.getContext13()), request);
        return new FolderViewModel2(folderViewModel2.getContext13(), resultFolder);
    }

    @Override
    public void search(final Account2 context, final String query, final BaseCallback<SearchResultsView> callback) {
        SFApiClient sfClient = getApiClient(context);
        // The query text is kept so SearchResultsFolderViewModel receives both the results and the
        // term that produced them.
        final SFApiQuery<SFSearchResults> request = sfClient.items().b(query);
        executeQuery(context, request, new TransformingListener<SFSearchResults, SearchResultsView>(callback) {
            @Override
            protected void deliver(SFSearchResults in, Callback2<SearchResultsView> output) {
                output.onSuccess(new SearchResultsFolderViewModel(context, in, query));
            }
        });
    }

    private URI buildStreamUri(FileViewContract item) {
        // A null item, a missing stream id, or an id not found in the uri each log and return
        // null.
        if(item == null || item.getStreamId() == null || item.getStreamId().length() == 0) {
            Log2.error(TAG, new Exception("Missing stream id"));
            return null;
        }
        String path = item.getUri2().toString();
        String idToReplace = "("+item.getId()+")";
        // Replaces the last "(id)" in the uri with "(streamId)" and drops everything after it.
        // Example: .../Items(fi1)/x with stream id st9 becomes .../Items(st9).
        int index = path.lastIndexOf(idToReplace);
        if(index < 0) {
            Log2.error(TAG, new Exception("Unexpected item url format: " + path));
            return null;
        }
        return URI.create(path.substring(0, index)+"("+item.getStreamId()+")");
    }

    protected <T extends SFODataObject> void executeQuery(final Account2 context, SFApiQuery<T> query, final Callback2<T> callback) {
        // Without an OAuth token the query is never sent, and the callback, if given, gets code 0.
        if (context.hasOAuthToken()) {
            // The async result arrives on a BaseCallback whose success and error are forwarded to
            // the caller's Callback2.
            ApiRequestTask.executeAsync(context, getApiClient(context), query, new BaseCallback<T>() {

                @Override
                public void onSuccess(T result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(int errorCode, String description, Exception ex) {
                    callback.onError(errorCode, description, ex);
                }
            });
        } else {
            if(callback != null){
                callback.onError(0, "Account not having valid OAth Token", new Exception("Account not having valid OAth Token"));
            }
        }
    }

    @Override
    public void loadFolderChildren(final FolderItem folderItem, final BaseCallback<ItemCollection> callback,
            int accountFlags, boolean personal) {
        // Used only by the plain ShareFile branch: each loaded child gets folderItem as its
        // parent, then the children collection is delivered.
        BaseCallback<FolderItem> childrenCallback = new BaseCallback<FolderItem>() {
            @Override
            public void onSuccess(FolderItem result) {
                if(!result.getChildrenLoader().isEmpty()) {
                    Item[] items = ((ItemCollection)result.getChildrenLoader().get()).toArray2();
                    for(Item item : items) {
                        item.setParentFolder(folderItem);
                    }
                }
                callback.onSuccess((ItemCollection) result.getChildrenLoader().get());
            }

            @Override
            public void onError(int errorCode, String description, Exception ex) {
                callback.onError(errorCode, description, ex);
            }
        };
        // Checked in order: the two connector ids (ignoring case) load connectors, DashboardState
        // loads the recent feed, other providers go through loadItemAsFolder, and ShareFile
        // folders use an item or feed query.
        if (folderItem.getId().equalsIgnoreCase("personal_clound_connector")) {
            loadConnectors(folderItem, callback, accountFlags);
        } else if (folderItem.getId().equalsIgnoreCase("office_365_connector")) {
            loadConnectors(folderItem, callback, accountFlags);
        } else if (folderItem instanceof DashboardState) {
            final SFApiQuery<SFODataFeed<SFItem>> dashboardFeedQuery = SFApiService.this.buildFeedQuery((com.pelvaro.sharefile.api.n.ShareFileClient) getApiClient(folderItem.getContext13()));
            executeQuery(folderItem.getContext13(), dashboardFeedQuery, new DashboardFeedCallback(folderItem.getContext13(), callback, accountFlags){
                @Override
                public void onSuccess(SFODataFeed<SFItem> result) {
                    // The raw feed is cached under the folder only after DashboardFeedCallback has
                    // handled it.
                    super.onSuccess(result);
                    ServiceLocator.getCacheStore().cacheResponse(folderItem, dashboardFeedQuery.getStringResponse());
                }
            });
        } else if(folderItem.getProviderType() != ProviderType.PROVIDER_TYPE_SF){
            loadItemAsFolder(folderItem, callback, personal, accountFlags);
        } else {
            final SFApiQuery<SFItem> query = itemQuery(getApiClient(folderItem.getContext13()), folderItem.getUri2(), false);
            // select only folders
            if ((accountFlags & 1) == 1) {
                // The test above reads the lowest flag bit (flags 3 qualify, 2 do not).
                // Pseudo-folder ids are never filtered.
                if (!com.pelvaro.sharefile.api.p.ItemIdUtils.isPseudoFolderId(folderItem.getId())) {
                    query.is(com.pelvaro.sharefile.api.h.ItemTypeFilter.Folder);
                }
            }
            // FileBoxContract folders take the feed query from buildItemsQuery instead, so the
            // item query and its folder filter apply only to the else branch.
            if(folderItem instanceof FileBoxContract) {
                final SFApiQuery<SFODataFeed<SFItem>> feedQuery = SFApiService.this.buildItemsQuery(folderItem.getContext13(), folderItem.getUri2());
                executeQuery(folderItem.getContext13(), feedQuery, new ChildFeedCallback(folderItem,
                        callback, accountFlags){
                    @Override
                    public void onSuccess(SFODataFeed<SFItem> rootFeed) {
                        super.onSuccess(rootFeed);
                        // As with the dashboard, the raw response is cached only after
                        // ChildFeedCallback has processed it.
                        ServiceLocator.getCacheStore().cacheResponse(folderItem, feedQuery.getStringResponse());
                    }
                });
            } else {
                executeFolderQuery(folderItem.getContext13(), query, childrenCallback, personal, accountFlags);
            }
        }
    }

    @Override
    public void createConnector(ConnectorViewModel viewModel, BaseCallback<SymbolicLink> callback) {
        // First of three requests: storage centers for the selected zone's url.
        // StorageCenterCallback then queries the entered path on that center, and
        // SymbolicLinkItemCallback creates the link.
        SFApiClient client = getApiClient(viewModel.getEnvironment());
        SFApiQuery query = client.storageCenters().a(((SFZone) viewModel.getSelectedZone().get()).geturl());
        executeQuery(viewModel.getEnvironment(), query, new StorageCenterCallback(this, viewModel, callback, client));
    }

    @Override
    public void fetchZones(Account2 context, final com.pelvaro.sharefile.api.h.SafeEnumFlags<SFZoneService> service,
            final BaseCallback<ArrayList<SFZone>> callback) {
        SFApiQuery query = getApiClient(context).zones().a(service, false);
        // A zone is kept for each comma-separated entry of its service string that equals the
        // service's text after trimming, ignoring case. Example: "A, B" matches a service printing
        // as B; a zone listing it twice is added twice.
        final ArrayList<SFZone> zones = new ArrayList<SFZone>();
        executeQuery(context, query, new BaseCallback<SFODataFeed<SFZone>>() {
            @Override
            public void onSuccess(SFODataFeed<SFZone> feed) {
                for (SFZone zone : feed.getFeed()) {
                    String[] zoneServices = zone.getZoneServices().getOriginalString().split(",");
                    for (String zoneService : zoneServices) {
                        if (zoneService.trim().equalsIgnoreCase(service.toString())) {
                            zones.add(zone);
                        }
                    }
                }
                // Sorted by name, ignoring case. An empty result is reported as an error with code
                // 0 rather than as an empty list.
                Collections.sort(zones, new Comparator<SFZone>() {
                    @Override
                    public int compare(SFZone first, SFZone second) {
                        return first.getName().compareToIgnoreCase(second.getName());
                    }
                });
                if (zones.size() > 0) {
                    callback.onSuccess(zones);
                } else {
                    callback.onError(0, "No zones available", new Exception("No zones available"));
                }
            }

            @Override
            public void onError(int errorCode, String description, Exception ex) {
                callback.onError(errorCode, description, ex);
            }
        });
    }

    @Override
    public void share(ShareRequest request, BaseCallback callback) {
        try {
            com.pelvaro.sharefile.api.g.EntitySets.ItemEntitySets entities = getApiClient(request.getContext());
            SFApiQuery query;
            // A send uses buildSendParams with the first item's uri as base link; otherwise a
            // request share is built, which allows one folder at most.
            if ((Boolean) request.getIsSend().get()) {
                query = entities.shares().a(buildSendParams(request));
                query.setBaseLink(((Item) ((ArrayList) request.getItems().get()).get(0)).getUri2());
            } else {
                query = entities.shares().a(buildRequestParams(request));
            }
            executeQuery(request.getContext(), query, callback);
        } catch (URISyntaxException e) {
            Log2.error(TAG, e);
            callback.onError(0, "Failed to create share link", e);
        }
    }

    @Override
    public void requestShare(Account2 context, Item item, BaseCallback<SFShare> callback) {
        com.pelvaro.sharefile.api.g.EntitySets.ItemEntitySets entities = getApiClient(item.getContext13());
        // A Request share whose parent is a bare item holding only the item id; the client and
        // account come from the item.
        SFShare share = new SFShare();
        share.setShareType(new com.pelvaro.sharefile.api.h.SafeEnum<SFShareType>(SFShareType.Request));
        share.setRequireUserInfo(false);
        SFItem parent = new SFItem();
        parent.setId(item.getId());
        share.setParent(parent);
        SFApiQuery query = entities.shares().a(share, Boolean.valueOf(true));
        executeQuery(item.getContext13(), query, callback);
    }

    @Override
    public void fetchShareAlias(URI uri, Account2 context, BaseCallback<SFShareAlias> callback) {
        executeQuery(context, ((com.pelvaro.sharefile.api.n.ShareFileClient) getApiClient(context)).shareRights().getAlias(uri), callback);
    }

    @Override
    public void fetchShare(URI uri, Account2 context, BaseCallback callback, boolean allowEmpty) {
        fetchShare(uri, context, true, callback, allowEmpty);
    }

    private void fetchShare(final URI uri, final Account2 context, final boolean expandCreator,
            final BaseCallback shareCallback, final boolean allowEmpty) {
        // Expands items with their info and children, the user, and the parent with its info. The
        // creator is expanded only on the first attempt.
        SFApiQuery query = getApiClient(context).shares().a(uri);
        query.expand("Items");
        query.expand("User");
        if (expandCreator) {
            query.expand("Creator");
        }
        query.expand("Parent");
        query.expand("Parent/Info");
        query.expand("Items/Info");
        query.expand("Items/Children");
        executeQuery(context, query, new BaseCallback() {
            @Override
            public void onError(int errorCode, String description, Exception ex) {
                // The base error handling runs before the caller is told.
                super.onError(errorCode, description, ex);
                shareCallback.onError(errorCode, description, ex);
            }

            @Override
            public void onSuccess(Object result) {
                // Each share item that has a parent gets it replaced by an id-and-url folder
                // reference before delivery.
                SFShare share = (SFShare) result;
                if (share != null) {
                    if (share.getItems() != null && share.getItems().size() > 0) {
                        for (int i = 0; i < share.getItems().size(); i++) {
                            SFFolder folder = SFApiService.this.toParentFolder((SFItem) share.getItems().get(i));
                            if (folder != null) {
                                ((SFItem) share.getItems().get(i)).setParent(folder);
                            }
                        }
                        shareCallback.onSuccess(share);
                        return;
                    }
                    // Retry once without expanding the creator.
                    if (expandCreator && share.getCreator() == null && share.getItems() == null) {
                        SFApiService.this.fetchShare(uri, context, false, shareCallback, allowEmpty);
                    } else if (!allowEmpty) {
                        shareCallback.onError(2, "No items present in share", new Exception("No items present in share"));
                    } else {
                        shareCallback.onSuccess(share);
                    }
                } else {
                    shareCallback.onError(1, "Share not found.", new Exception("Share not found."));
                }
            }
        });
    }

    private InputStream openShareThumbnailStream(URI uri, String itemId, int size, Account2 context) throws BaseApiException {
        // Share thumbnail query for one item at the given size, executed with executeQueryEx on
        // the calling thread; the caller closes the returned stream.
        SFQueryStream stream = (SFQueryStream) getApiClient(context).shares().a(uri, itemId, Integer.valueOf(size), Boolean.valueOf(true));
        return getApiClient(context).executeQueryEx(stream);
    }

    @Override
    public void downloadThumbnail(final URI uri, final String itemId, final int size, final Account2 context,
            final BaseCallback callback) {
        // A new thread per call, so callbacks run on that worker thread. The open stream is passed
        // on; a null stream is reported with code 0.
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream stream = SFApiService.this.openShareThumbnailStream(uri, itemId, size, context);
                    if (stream != null) {
                        callback.onSuccess(stream);
                    } else {
                        callback.onError(0, "Couldn't get thumbnail", new Exception());
                    }
                } catch (BaseApiException ex) {
                    callback.onError(0, ex.toString(), ex);
                }
            }
        }.start();
    }

    @Override
    public void delete(Item item, BaseCallback callback) {
        URI uri = item.getUri2();
        // The item is addressed by its own uri; both flags are fixed here.
        SFApiQuery query = getApiClient(item.getContext13()).items().a(uri, Boolean.valueOf(false), Boolean.valueOf(true));
        executeQuery(item.getContext13(), query, callback);
    }

    @Override
    public void deleteItems(FolderItem folderItem, List<? extends Item> items, BaseCallback callback) {
        URI uri = folderItem.getUri2();
        // The bulk delete is sent against the folder uri and names the items by stream id; an
        // empty list still sends a request.
        ArrayList<String> streamIds = new ArrayList<String>();
        for (Item item : items) {
            streamIds.add(item.getStreamId());
        }
        SFApiQuery query = getApiClient(folderItem.getContext13()).items().a(uri, streamIds);
        executeQuery(folderItem.getContext13(), query, callback);
    }

    private Bitmap downloadThumbnail(Account2 context, URI uri, int size) throws BaseApiException {
        SFApiClient client = getApiClient(context).clone_2();
        InputStream stream = client.executeQueryEx((SFQueryStream) client.items()
                .a(uri, Integer.valueOf(size), Boolean.valueOf(true)));
        Bitmap bitmap;
        if (stream != null) {
            try {
                // decodeStream returns null for data it cannot decode. The stream is closed either
                // way, and the result, even a null one, is cached under the uri string.
                bitmap = BitmapFactory.decodeStream(stream);
            } finally {
                FileUtils2.closeQuietly(stream);
            }
            ServiceLocator.getBitmapCache().putBitmap(uri.toString(), bitmap);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public void loadThumbnail(final URI uri, final Account2 context, final int size, final BaseCallback<Bitmap> callback) {
        // Like the share thumbnail: a worker thread per call, callbacks on that thread, and a null
        // bitmap reported with code 0.
        new Thread() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = SFApiService.this.downloadThumbnail(context, uri, size);
                    if (bitmap != null) {
                        callback.onSuccess(bitmap);
                    } else {
                        callback.onError(0, "Couldn't get thumbnail", new Exception());
                    }
                } catch (BaseApiException ex) {
                    callback.onError(0, ex.toString(), ex);
                }
            }
        }.start();
    }

    @Override
    public void loadUserInfo(UserProfileViewModel profile, BaseCallback<SFUser> callback) {
        // Both the client and the request account come from the profile's account field.
        SFApiQuery query = getApiClient((Account2) profile.getAccount().get()).users().a(profile.getUserId());
        executeQuery((Account2) profile.getAccount().get(), query, callback);
    }

    @Override
    public SFODataObject copyItem(Item item, String target, Boolean overwrite) throws BaseApiException {
        // Runs on the calling thread through executeSingle, so the listener sees the copied item.
        SFApiQuery query = getApiClient(item.getContext13()).items().a(item.getUri2(), target, overwrite);
        return executeSingle(item.getContext13(), query);
    }

    @Override
    public SFODataObject moveItem(Item item, SFItem sfItem) throws BaseApiException {
        Account2 context = item.getContext13();
        URI uri = item.getUri2();
        // A move is an update of the item's uri carrying the new values in sfItem, with the same
        // empty batch id, zero batch size and true/false/false flags as the rename and description
        // updates.
        SFApiQuery<SFItem> query = buildUpdateQuery(context, uri, sfItem, "", 0L, true, false, false);
        return executeSingle(item.getContext13(), query);
    }

    @Override
    public void updateDescription(Item item, Callback2 callback) {
        executeQuery(item.getContext13(), buildDescriptionUpdateQuery(item), callback);
    }

    @Override
    public void rename(Item item, String name, Callback2 callback) {
        SFApiQuery<SFItem> query = buildRenameQuery(item, name);
        executeQuery(item.getContext13(), query, callback);
    }

    @Override
    public void addAccessControl(final Item item, final SFAccessControl accessControl, ContactItem contact,
            final boolean notify, final BaseCallback<SFAccessControl> callback) {
        com.pelvaro.sharefile.api.g.EntitySets entities = getApiClient(item.getContext13());
        Object recursiveProperty = accessControl.getProperties().get("isRecursive");
        Boolean no = false;
        // Only the exact string "true" turns recursion on; a Boolean TRUE value or "True" gives
        // false.
        final Boolean isRecursive = "true".equals(recursiveProperty);
        // Groups are granted directly by group url. Individual contacts first get a user created
        // from their details, and the grant follows.
        if (contact.isGroup) {
            SFGroup group = new SFGroup();
            group.seturl(contact.getGroupUri());
            accessControl.setPrincipal(group);
            SFApiQuery query = getApiClient(item.getContext13()).accessControls().a(item.getUri2(), accessControl, isRecursive, Boolean.valueOf(notify));
            executeQuery(item.getContext13(), query, callback);
            return;
        }
        final SFUser user = new SFUser();
        user.setEmail(contact.email);
        user.setFirstName(contact.firstName);
        user.setLastName(contact.lastName);
        user.setCompany(contact.company);
        executeQuery(item.getContext13(), entities.users().a(user, no, no, no, Boolean.valueOf(true)), new BaseCallback<SFUser>() {
            @Override
            public void onSuccess(SFUser createdUser) {
                // The locally built user, not the created one, becomes the principal.
                accessControl.setPrincipal(user);
                SFApiQuery query = SFApiService.this.getApiClient(item.getContext13()).accessControls().a(item.getUri2(), accessControl, isRecursive, Boolean.valueOf(notify));
                SFApiService.this.executeQuery(item.getContext13(), query, callback);
            }

            @Override
            public void onError(int errorCode, String description, Exception ex) {
                // An existing user (403) still gets the access control.
                if (errorCode != 403) {
                    callback.onError(errorCode, description, ex);
                    return;
                }
                accessControl.setPrincipal(user);
                SFApiQuery query = SFApiService.this.getApiClient(item.getContext13()).accessControls().a(item.getUri2(), accessControl, isRecursive, Boolean.valueOf(notify));
                SFApiService.this.executeQuery(item.getContext13(), query, callback);
            }
        });
    }

    @Override
    public void loadContacts(Account2 context, ContactsRepository.ContactsFilter type, String filter, int count,
            BaseCallback<SFODataFeed<SFContact>> callback) {
        SFApiQuery<SFODataFeed<SFContact>> query = buildContactsQuery(context, type, filter);
        // count caps the page size; no skip is applied.
        query.top(count);
        executeQuery(context, query, callback);
    }

    @Override
    public SFODataFeed<SFContact> fetchContacts(Account2 context, ContactsRepository.ContactsFilter type, String filter,
            int count, int skip) {
        // Synchronous page: up to count contacts after skipping skip. An API failure is logged and
        // returns null.
        SFApiQuery<SFODataFeed<SFContact>> query = buildContactsQuery(context, type, filter);
        query.top(count);
        query.skip(skip);
        try {
            return ApiRequestTask.execute(context, getApiClient(context), query);
        } catch (BaseApiException ex) {
            Log2.error(TAG, ex);
            return null;
        }
    }

    @Override
    public void loadContacts(Account2 context, ContactsRepository.ContactsFilter type, String filter, int count, int skip,
            BaseCallback<SFODataFeed<SFContact>> callback) {
        SFApiQuery<SFODataFeed<SFContact>> query = buildContactsQuery(context, type, filter);
        query.top(count);
        query.skip(skip);
        executeQuery(context, query, callback);
    }

    private SFApiQuery<SFODataFeed<SFContact>> buildContactsQuery(Account2 context, ContactsRepository.ContactsFilter type, String filter) {
        SFApiQuery<SFODataFeed<SFContact>> query = getApiClient(context).accounts().a(type.toString(), filter);
        // A null or blank filter adds no $filter; the raw filter still goes to accounts().a
        // together with the type.
        if (filter != null) {
            String trimmed = filter.trim();
            if (!TextUtils.isEmpty(trimmed)) {
                // Quotes are doubled so the text stays inside the OData string literal.
                String escaped = trimmed.replace("'", "''");
                // Example: O'Neil becomes O''Neil and is matched as a substring of Email or of
                // Name.
                query.addQueryString("$filter",
                        String.format("substringof('%1s', Email) eq true or substringof('%2s', Name) eq true", escaped, escaped));
            }
        }
        return query;
    }

    @Override
    public void createMetadata(Account2 context, URI uri, List<SFMetadata> metadata, final BaseCallback<Object> callback) {
        // The metadata is copied into a new ArrayList before the call; the caller's list is not
        // passed on.
        ArrayList<SFMetadata> metadataList = new ArrayList<SFMetadata>(metadata);
        executeQuery(context, ((com.pelvaro.sharefile.api.n.ShareFileClient) getApiClient(context)).metadata().create(uri, metadataList), new BaseCallback() {
            @Override
            public void onError(int errorCode, String description, Exception ex) {
                Log2.debug(TAG, "Metadata properties creation failed: " + description);
                callback.onError(errorCode, description, ex);
            }

            @Override
            public void onSuccess(Object result) {
                Log2.debug(TAG, "Metadata properties created successfully");
                if (result != null) {
                    Log2.debug(TAG, "result: " + result.getClass().getCanonicalName());
                }
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void loadMetadata(Account2 context, URI uri, String name, BaseCallback<List<SFMetadata>> callback) {
        executeQuery(context, ((com.pelvaro.sharefile.api.n.ShareFileClient) getApiClient(context)).metadata().get(uri, name),
                new TransformingListener<SFODataFeed<SFMetadata>, List<SFMetadata>>(callback) {
            @Override
            protected void deliver(SFODataFeed<SFMetadata> feed, Callback2<List<SFMetadata>> output) {
                // Entries keep feed order; a null or empty feed gives an empty list.
                List<SFMetadata> result = new ArrayList<SFMetadata>();
                if (feed != null && !feed.getFeed().isEmpty()) {
                    for (SFODataObject data : feed.getFeed()) {
                        result.add((SFMetadata) data);
                    }
                }
                output.onSuccess(result);
            }
        });
    }

    @Override
    public void getItem(Account2 context, URI uri, BaseCallback<SFItem> callback) {
        // Metadata of both the item and its parent is expanded.
        executeQuery(context, getApiClient(context).items().b(uri, false).expand("Metadata,Parent/Metadata"), callback);
    }

    @Override
    public void fetchAccessRights(Account2 context, BaseCallback<SFODataFeed<SFShareAccessRight>> callback) {
        // Asks for the share access rights offered for the Email share action.
        executeQuery(context, ((com.pelvaro.sharefile.api.n.ShareFileClient) getApiClient(context)).shareRights()
                .getAccessRights(new com.pelvaro.sharefile.api.h.SafeEnum<SFShareActionType>(SFShareActionType.Email)), callback);
    }

    @Override
    public void unlinkConnector(Account2 context, SymbolicLink link, BaseCallback callback) {
        // A link without an unlink uri returns without calling back at all.
        if (link.getUnlinkUri() == null) {
            return;
        }
        try {
            SFApiQuery query = getApiClient(context).sessions().a();
            query.setBaseLink(URI.create(link.getUnlinkUri().toString()));
            executeQuery(context, query, callback);
        } catch (URISyntaxException e) {
            // A bad unlink uri becomes an unchecked RuntimeException, so the callback is not told.
            throw new RuntimeException("Wrong unlink URI for PCC");
        }
    }

    @Override
    public void loadContentViewerLink(Account2 context, FileViewContract file, BaseCallback<SFItemProtocolLink> callback) {
        SFContentViewerLinkRequest request = new SFContentViewerLinkRequest();
        // Requests a View-action viewer link for the file, named by its uri string.
        request.setAction(new com.pelvaro.sharefile.api.h.SafeEnum<SFFileAction>(SFFileAction.View));
        request.setItemUrl(file.getUri2().toString());
        executeQuery(context, ((com.pelvaro.sharefile.api.n.ShareFileClient) getApiClient(context)).dashboard().getContentViewerLink(request), callback);
    }

    private SFApiQuery<SFItem> buildDescriptionUpdateQuery(Item item) {
        // Only id, url, the existing metadata and the new description are set on the update body.
        SFItem sfItem = new SFItem();
        sfItem.setId(item.getId());
        sfItem.seturl(item.getUri2());
        sfItem.setMetadata(item.getMetadata());
        sfItem.setDescription((String) item.getDescription().get());
        return buildUpdateQuery(item.getContext13(), item.getUri2(), sfItem, "", 0L, true, false, false);
    }

    private SFApiQuery<SFItem> buildRenameQuery(Item item, String name) {
        SFItem sfItem = new SFItem();
        sfItem.setId(item.getId());
        sfItem.seturl(item.getUri2());
        sfItem.setMetadata(item.getMetadata());
        // Name and FileName are both set to the new name.
        sfItem.setName(name);
        sfItem.setFileName(name);
        return buildUpdateQuery(item.getContext13(), item.getUri2(), sfItem, "", 0L, true, false, false);
    }

    private SFApiQuery<SFItem> buildUpdateQuery(Account2 context, URI uri, SFItem item, String batchId, Long batchSize,
            Boolean forceSync, Boolean scheduleAsync, Boolean resolveConflict) {
        // Every update built here expands Info in the response.
        return getApiClient(context).items().a(uri, item, batchId, batchSize, forceSync, scheduleAsync, resolveConflict).expand("Info");
    }

    /*
     * Metadata related requests
     */

    static private SFApiQuery<SFItem> buildStreamItemQuery(SFApiClient client, URI folderUri) {
        // Stream-mode query: items().c with the default expansions plus Parent and the stream
        // select list.
        SFApiQuery<SFItem> query = client.items().c(folderUri);
        query.expand(defaultExpand());
        query.expand("Parent");
        return query.select(selectFields(true));
    }

    /**
     * A bad stream uri is logged and rethrown wrapped in BaseApiException.
     */
    private SFApiQuery<SFODataFeed<SFCapability>> buildCapabilitiesQuery(URI streamUri, ISFApiClient sfClient) throws BaseApiException {
        try {
            SFApiQuery<SFODataFeed<SFCapability>> query = sfClient.capabilities().a();
            query.setBaseLink(streamUri);
            return query;
        } catch (URISyntaxException e) {
            Log2.error(TAG, e);
            throw new BaseApiException(e);
        }
    }

    private SFShareRequestParams buildRequestParams(ShareRequest request) {
        // More than one item throws. With zero items, get(0) throws IndexOutOfBoundsException
        // below.
        if(((ArrayList<Item>)request.getItems().get()).size() > 1) {
            throw new RuntimeException("Request files should be called for one folder only");
        }

        SFShareRequestParams shareParams = new SFShareRequestParams();
        shareParams.setFolderId(((Item)((ArrayList)request.getItems().get()).get(0)).getId());
        shareParams.setEmails((ArrayList<String>)request.getRecipients().get());
        shareParams.setSubject(request.getMessage().get().toString());
        shareParams.setBody((String)request.getSubject().get());
        shareParams.setCcSender((Boolean)request.getAllowDownload().get());
        shareParams.setRequireLogin((Boolean)request.getNotifyEnabled().get());
        shareParams.setNotifyOnUpload((Boolean)request.getSendOnlyEnabled().get());
        shareParams.setExpirationDays((Integer)request.getDownloadLimit().get());
        return shareParams;
    }

    /**
     * Stream mode uses the stream query instead. When ItemIdUtils.getIdFromUri returns "favorites", each child's
     * parent Info is expanded as well. Except for Items(top), the parent is expanded, the select
     * list is applied, and reExecQueryWithoutParams is set up with ignoredFields and 404.
     */
    public static SFApiQuery<SFItem> itemQuery(SFApiClient client, URI folderUri, boolean streamMode) {

        if ( streamMode ) {
            return buildStreamItemQuery(client, folderUri);
        }

        SFApiQuery<SFItem> query = client.items().b(folderUri, false);
        query.expand(defaultExpand());
        if ("favorites".equalsIgnoreCase(com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUri(folderUri))) {
            query.expand("Children/Parent/Info");
        }
        // Example: a uri containing Items(top) skips Parent, the select list and the retry setup,
        // so the root comes back with all fields.
        if (!folderUri.toString().contains("Items(top)")) {
            query.expand("Parent");
            query.reExecQueryWithoutParams(ignoredFields, 404);
            query = query.select(selectFields(false));
            if ("favorites".equalsIgnoreCase(com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUri(folderUri))) {
                query.select("Children/Parent/Info/*");
            }
        }
        return query;
    }

    protected SFApiQuery<SFODataFeed<SFItem>> buildFeedQuery(com.pelvaro.sharefile.api.n.ShareFileClient sfClient) {
        // Recent-items dashboard feed with parent, favorite, info and lock details;
        // loadFolderChildren uses it for DashboardState folders.
        SFApiQuery<SFODataFeed<SFItem>> query = sfClient.dashboard().getRecent();
        query.expand("Parent");
        query.expand("Favorite");
        query.expand("Info");
        query.expand("FileLockInfo");
        return query;
    }

    public static boolean createDashboardFolder(URI uri) {
        // Compares the uri host to Stand.Alone.Connector, ignoring case. A uri with no host has a
        // null getHost, which gives false.
        return "Stand.Alone.Connector".equalsIgnoreCase(uri.getHost());
    }


    /*
     *
     * Helpers
     *
     *
     */
    private static String defaultExpand() {
        // Expand list shared by itemQuery and buildStreamItemQuery: the folder's own info, zone,
        // link, favorite and redirection, plus the same kind of details for every child.
        return "Info"
            + ",Children"
            + ",Redirection"
            + ",Link"
            + ",Children/Link"
            + ",Favorite"
            + ",Children/Zone"
            + ",Children/FileLockInfo"
            + ",Children/LockedBy"
            + ",Children/Parent"
            + ",Children/Info"
            + ",Children/Favorite"
            + ",HasRemoteChildren"
            + ",Children/Redirection"
            + ",Children/Redirection/Uri"
            + ",Favorite/url"
            + ",Children/Favorite/url"
            + ",Children/FileCount"
            + ",Zone";
    }

    private static String selectFields(boolean streamId) {
        if (streamId) {
            return "Redirection/*,Name,FileName,CreationDate,ProgenyEditDate,ExpirationDate,Description,Path,ExpirationDays,FileSizeBytes,StreamID,Id,url,Info/*,FileCount,"
                + "Children/Name,Children/FileName,Children/CreationDate,Children/ProgenyEditDate,Children/ExpirationDate,Children/Description,Children/Path,Children/ExpirationDays,Children/FileSizeBytes,Children/StreamID,"
                + "Children/Id,Children/url,Children/Hash,Children/IsHidden,Children/Info,Children/CreatorNameShort,Children/HasMultipleVersions,Children/Info/*,Children/Zone/ZoneType,Children/Zone/ZoneServices,Children/Zone/Name,"
                + "Children/Zone/Id,Children/Zone/url,Children/Uri,Children/FileCount,Children/HasRemoteChildren,Children/Favorite/url,Children/PreviewStatus";
        }

        return "Redirection/*,Link,Children/Link,Children/Parent/*,HasPendingAsyncOp,CreatorFirstName,CreatorLastName,odata.type,Parent/*,Name,FileName,CreationDate,ProgenyEditDate,ExpirationDate,"
            + "Description,Path,ExpirationDays,FileSizeBytes,StreamID,Id,url,FileCount,Children/Name,Children/FileName,Children/CreationDate,Children/ProgenyEditDate,Children/ExpirationDate,"
            + "Children/Description,Children/Path,Children/ExpirationDays,Children/FileSizeBytes,Children/StreamID,Children/Id,"
            + "Children/url,Children/Hash,Children/IsHidden,Info/CurrentAccessControl,Info/HasVRoot,Info/IsSystemRoot,Info/IsAccountRoot,"
            + "Info/IsVRoot,Info/IsMyFolders,Info/IsAHomeFolder,Info/IsMyHomeFolder,Info/IsAStartFolder,Info/IsASharedFolder,Info/IsPassThrough,"
            + "Info/CanAddFolder,Info/CanAddNode,Info/CanView,Info/CanDownload,Info/CanUpload,Info/CanSend,Info/CanDeleteCurrentItem,"
            + "Info/CanDeleteChildItems,Info/CanManagePermissions,Info/ShowFolderPayBuyButton,Children/Info/*,Children/Uri,Children/PreviewStatus,Zone/ZoneServices";
    }
}

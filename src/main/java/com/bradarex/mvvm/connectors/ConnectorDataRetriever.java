/*
 * Turns folder data fetched from the server (SFFolder and SFItem objects) into view-model items
 * with parents, children and filtering, while subclasses do the actual fetching through
 * loadItemsPage and loadFolderItems. A fetched folder first goes through loadFolderChildren, which
 * prunes unsupported children and regroups connector children under virtual folders.
 * FolderChildrenLoader then resolves the folder's parent and builds its child collection.
 * Connector folders load in two steps: loadConnectorRoot fetches the root page, and
 * collectConnectorFolders finds the grouped connector roots there, fetches each one and merges
 * their children. Parent links are kept in the shared cache store, keyed by account id and item
 * URL; setParentLink writes them and resolveParent reads them back.
 */
package com.bradarex.mvvm.connectors;

import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemInfo;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemcollection.ItemCollectionImpl;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.dashboard.DashboardViewModel;
import com.bradarex.mvvm.favorites.FavoritesFolder;
import com.bradarex.mvvm.filebox.FileBoxViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.items.ItemViewModelFactory;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.ServiceLocator;
import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.callbacks.TransformingListener;
import app.log.core.Log2;
import app.resources.ResourceIds;
import app.util.ShareFileHelper;

import java.io.InvalidClassException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Subclasses supply the two network loads. The inner callback classes are non-static so they can
 * call matchesFilter, loadFolderChildren and resolveParent on the enclosing retriever.
 */
public abstract class ConnectorDataRetriever {

    /**
     * Connector ids that isSupportedItem accepts. Any id that starts with "c-" but is not listed
     * here is dropped from folder listings. The static block fills the list once and it is only
     * read afterwards.
     */
    private static final ArrayList<String> connectorIds;

    static {
        connectorIds = new ArrayList<String>();
        connectorIds.add("c-cifs");
        connectorIds.add("c-sp");
        connectorIds.add("c-shareconnect");
        connectorIds.add("c-Box");
        connectorIds.add("c-Dropbox");
        connectorIds.add("c-GoogleDrive");
        connectorIds.add("c-OneDrive");
        connectorIds.add("c-sp365");
        connectorIds.add("c-odb365");
        connectorIds.add("c-documentum");
    }

    /**
     * Loads capabilities for the folder's address. A symbolic link uses its link target and any
     * other folder uses its own URI, so capabilities follow the real location of a linked folder.
     */
    private void saveViewModelLink(FolderItem parent) {
        URI urif;
        if (parent instanceof SymbolicLink) {
            urif = ((SymbolicLink)parent).getLink();
        } else {
            urif = parent.getUri2();
        }
        ServiceLocator.getCapabilityChecker().loadCapabilities(parent.getContext13(), urif.toString(), null);
    }

    /**
     * Returns whatever FileBoxViewModel.resolveParentFileBox gives for this folder.
     * loadFolderChildren treats a null result as nothing to add.
     */
    public static SFFolder wrapFolder(SFFolder sfFolder, Account2 context) {
        return FileBoxViewModel.resolveParentFileBox(sfFolder, context);
    }

    /**
     * True only for an SFFolder that carries both an id and a URL. That is enough for
     * resolveParent to build a parent view model without another request.
     */
    private boolean isLinkedFolder(SFItem item)
    {
        if(item instanceof SFFolder&& item.getId() != null && item.geturl() != null)
            return true;

        return false;
    }

    /**
     * Rejects null and hidden items, and a null isHidden counts as visible. Ids without the "c-"
     * prefix pass, while "c-" ids pass only if connectorIds lists them. For example, "c-sp"
     * passes, "c-other" is filtered out, and a plain folder id passes unless the item is hidden.
     */
    protected boolean isSupportedItem(SFItem sfItem) {
        if(sfItem == null)
            return false;

        Boolean isHidden = false;
        if (sfItem.getIsHidden() != null) {
            isHidden = sfItem.getIsHidden();
        }

        String id = sfItem.getId();
        // connector ids start with "c-"; only known connectors are supported
        boolean isConnector = !id.startsWith("c-") || connectorIds.contains(id);
        boolean isVisible = !isHidden;
        return isConnector && isVisible;
    }

    /**
     * Builds the virtual dashboard folder for furl and wraps it in a DashboardViewModel. It is
     * protected so a subclass can supply a different view model.
     */
    protected FolderItem createViewModel(Account2 context, URI furl) {
        SFFolder dashboardFolder = createDashboardFolder(furl);
        return new DashboardViewModel(context, dashboardFolder);
    }

    /**
     * Derives the dashboard URL from the folder's own URL by replacing every occurrence of the id
     * that ApiUtils.getIdFromUrl extracts with "dashboard". For a URL whose extracted id is "top",
     * each "top" becomes "dashboard".
     */
    private FolderItem createDashboardViewModel(SFFolder sfFolder, Account2 context) {
        String top = ApiUtils.getIdFromUrl(sfFolder.geturl().toString());
        URI furl = URI.create(sfFolder.geturl().toString().replace(top, "dashboard"));
        return createViewModel(context, furl);
    }

    /**
     * The filter is a bit mask: bit 1 keeps only folders, and bit 2 keeps only items found in the
     * cache store for this account. With filter 3 a file fails the folder test before any cache
     * lookup, and with filter 0 every item passes.
     */
    private boolean matchesFilter(Account2 context, int filter, SFItem item) {
        // flag 1: folders only
        if( (filter & 1) == 1 ) {
            if( !( item instanceof SFFolder)) {
                return false;
            }
        }

        // flag 2: cached items only
        if( (filter & 2) == 2 ) {
            // A symbolic link counts as cached if either its link target or its own URL is cached.
            // The target is checked first, and then the code falls through to the same URL check
            // that plain folders use.
            if( item instanceof SFFolder ) {
                if(item instanceof SFSymbolicLink) {
                    SFSymbolicLink link = (SFSymbolicLink)item;
                    if (link.getLink() != null) {
                        if (ServiceLocator.getCacheStore().isCachedFolder(context.getId(), link.getLink().toString())) {
                            return true;
                        }
                    }
                }
                return ServiceLocator.getCacheStore().isCachedFolder(context.getId(), item.geturl().toString());
            } else if ( item instanceof SFFile) {
                // Files are looked up by stream id, so the item id inside the URL is swapped for
                // the stream id before the cache lookup.
                String url = ShareFileHelper.replaceSubstring(item.geturl().toString(), item.getId(), item.getStreamID());
                return ServiceLocator.getCacheStore().isCachedFile(context.getId(), url);
            }
            // Under bit 2, an item that is neither a folder nor a file never passes.
            return false;
        }
        return true;
    }

    /**
     * Virtual folder that stands for the grouped personal cloud connectors. Its id is the one
     * loadConnectors and getConnectorRoots look for, and its name is the localized strPCCName
     * string.
     */
    private SFFolder createPersonalConnectorFolder(URI furl){
        SFFolder pccFolder = new SFFolder();
        pccFolder.setId("personal_clound_connector");
        pccFolder.setName(ServiceLocator.getStringResolver().getString(ResourceIds.strPCCName));
        pccFolder.setFileName(ServiceLocator.getStringResolver().getString(ResourceIds.strPCCName));
        pccFolder.setIsHidden(false);
        pccFolder.seturl(furl);

        return pccFolder;
    }

    /**
     * Mutates the folder's own child list in place. The "c-shareconnect" folder is exempt, so its
     * children are kept even if they are hidden or unknown connectors.
     */
    protected void removeUnsupportedChildren(SFFolder sfFolder) {
        ArrayList<SFItem> children = sfFolder.getChildren();
        if (children == null || children.size() == 0 || "c-shareconnect".equals(sfFolder.getId())) {
            return;
        }

        // A ListIterator lets items be removed during the walk without a
        // ConcurrentModificationException.
        ListIterator<SFItem> itemIterator = children.listIterator();
        while (itemIterator.hasNext()) {
            SFItem item = itemIterator.next();
            if (item == null) {
                // If an item is null, remove it and log
                itemIterator.remove();
                // Null entries are logged with a stack trace and removed before isSupportedItem
                // runs.
                Log2.error("DataRetrieverService", "Removing null item from children items", new Exception("Removing null item from children items"));
                continue;
            }

            if (!isSupportedItem(item)) {
                itemIterator.remove();
                Log2.debug("DataRetrieverService", "filtered out unsupported item: " + (item != null ? item.getName() : "'null' item"));
            }
        }
    }

    /**
     * Dispatches on the virtual folder id: personal_clound_connector loads the personal group and
     * office_365_connector loads the other group. Any other id starts no load and calls neither
     * callback. Errors go through forwardError, so subclasses can react with the connector folder
     * in hand.
     */
    protected void loadConnectors(final FolderItem connectorFolder, final BaseCallback<ItemCollection> callback, final int filter) {
        BaseCallback<FolderItem> baseCallback = new BaseCallback<FolderItem>() {
            @Override
            public void onSuccess(FolderItem model) {
                // Delivers the collection that collectConnectorFolders set on the merged model's
                // children loader.
                callback.onSuccess(model.getChildrenLoader().get());
            }

            @Override
            public void onError(int resId, String message, Exception exception) {
                forwardError(connectorFolder, callback, resId, message, exception);
            }
        };
        if(connectorFolder.getId().equalsIgnoreCase("personal_clound_connector")) {
            loadConnectorRoot(connectorFolder.getContext13(), connectorFolder.getUri2(), true, filter, baseCallback);
        } else if(connectorFolder.getId().equalsIgnoreCase("office_365_connector")) {
            loadConnectorRoot(connectorFolder.getContext13(), connectorFolder.getUri2(), false, filter, baseCallback);
        }
    }

    /**
     * Loads the children of every connector root and collects them under one virtual connector folder.
     */
    protected void collectConnectorFolders(final Account2 context, final boolean personal, URI furl, FolderItem rootModel, final int filter, final BaseCallback<FolderItem> callback) {
        // A fresh virtual folder receives the merged result. The root model's copy, found by
        // getConnectorRoots, only supplies the list of connector roots to fetch.
        final SFFolder connectorFolder = personal ? createPersonalConnectorFolder(furl) : createOffice365Folder(furl);
        final ArrayList connectorChildren = new ArrayList<>();
        ArrayList<SFItem> connectorRoots = getConnectorRoots(rootModel, personal);
        // Null means the root page had no virtual folder with the expected id of the kind
        // groupConnectorItems creates.
        if (connectorRoots == null) {
            callback.onError(0, "PCC Folders not found", new Exception("PCC Folders not found"));
            return;
        }
        final int total = connectorRoots.size();
        Iterator<SFItem> iterator = connectorRoots.iterator();
        // Every root request shares this one callback, so completed counts answers of both kinds,
        // and the result is delivered only when the count reaches total. Example: with three roots
        // where one fails, two successes add their filtered children, and whichever answer arrives
        // third triggers delivery. That delivery is a success if the third answer succeeded and an
        // error otherwise.
        BaseCallback<SFItem> rootCallback = new BaseCallback<SFItem>() {
            int completed = 0;

            @Override
            public void onSuccess(SFItem item) {
                completed++;
                // Each child passes through matchesFilter with the caller's flags before being
                // merged, so with filter 1 only folder children of each root are gathered.
                for (SFItem child : ((SFFolder) item).getChildren()) {
                    if (!matchesFilter(context, filter, child)) {
                        continue;
                    }
                    connectorChildren.add(child);
                }
                // deliver once every connector root has answered
                if (completed == total) {
                    connectorFolder.setChildren(null);
                    connectorFolder.setChildren(connectorChildren);
                    // The view model is built from the merged folder, then its child collection is
                    // built from the same folder, and every child is pointed back at this model as
                    // its parent.
                    FolderItem model = (FolderItem) ItemViewModelFactory.createItemViewModel(context, connectorFolder);
                    ItemCollection children = new ItemCollectionImpl.Builder<>(context).build(connectorFolder);
                    model.getChildrenLoader().set(children);
                    Item[] items = children.toArray2();
                    for (Item child : items) {
                        child.setParentFolder(model);
                    }
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onError(int resId, String message, Exception exception) {
                // Errors also count toward completion, so one failing root does not stop the
                // others from being delivered.
                completed++;
                Log2.error("DataRetrieverService", exception);
                if (completed == total) {
                    callback.onError(resId, message, exception);
                }
            }
        };
        // Each root is cast to SFFolder and fetched by URL through the subclass's loadFolderItems.
        // The answers may arrive in any order.
        while (iterator.hasNext()) {
            loadFolderItems(context, ((SFFolder) iterator.next()).geturl(), rootCallback);
        }
    }

    /**
     * Same shape as createPersonalConnectorFolder, but with the "office_365_connector" id and the
     * strOffice365Name string.
     */
    private SFFolder createOffice365Folder(URI furl) {
        SFFolder officeFolder = new SFFolder();
        officeFolder.setId("office_365_connector");
        officeFolder.setName(ServiceLocator.getStringResolver().getString(ResourceIds.strOffice365Name));
        officeFolder.setFileName(ServiceLocator.getStringResolver().getString(ResourceIds.strOffice365Name));
        officeFolder.setIsHidden(false);
        officeFolder.seturl(furl);

        return officeFolder;
    }

    /**
     * Hook for subclasses. The base version passes the error straight through and ignores the
     * connector folder.
     */
    protected void forwardError(FolderItem connectorFolder, BaseCallback<ItemCollection> callback, int resId, String message, Exception exception) {
        callback.onError(resId, message, exception);
    }

    /**
     * Fetches the first page of items with count 0, then collects connector folders from the
     * resulting root model. PCC picks the personal group over the office_365_connector group.
     */
    protected void loadConnectorRoot(final Account2 context, final URI furl, final boolean PCC, final int filter, final BaseCallback<FolderItem> callback) {
        loadItemsPage(context, 0, new BaseCallback<FolderItem>() {
            @Override
            public void onSuccess(FolderItem model) {
                collectConnectorFolders(context, PCC, furl, model, filter, callback);
            }
        });
    }

    /**
     * Sets the parent of cloudStorage and then passes it to callback.onSuccess, trying four cases
     * in order. The root id "top" gets no parent. A personal load takes the navigator's current
     * folder unless that folder is a search result. A parent already on the SF item with an id and
     * URL is turned into a view model. Otherwise a stored parent link is fetched for items that
     * are not from the SF provider.
     */
    protected void resolveParent(final FolderItem cloudStorage, SFFolder sfItem, boolean personal, final BaseCallback<FolderItem> callback) {
        if ( cloudStorage.getId().equalsIgnoreCase("top") ) {
            // The root folder has no parent
            callback.onSuccess(cloudStorage);
            return;
        }

        // The navigator comes from the view-model registry and may be null, in which case this
        // case is skipped.
        FolderNavigator navigator = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        if(personal && navigator != null && !navigator.getCurrentFolder().isEmpty() && !(navigator.getCurrentFolder().get() instanceof SearchResultsView)) {
            FolderItem curr = navigator.getCurrentFolder().get();
            cloudStorage.setParentFolder(curr);
            callback.onSuccess(cloudStorage);
            // The parent link is stored after the callback, so a later resolution of this URL can
            // find it in the cache store.
            setParentLink(cloudStorage.getContext13(), cloudStorage.getUri2().toString(), curr);
            return;
        }
        if(isLinkedFolder(sfItem.getParent()))
        {
            // Parent is provided, create a view model of appropriate type
            // casting should be safe here
            cloudStorage.setParentFolder((FolderItem) ItemViewModelFactory.createItemViewModel(cloudStorage.getContext13(), sfItem.getParent()));
            callback.onSuccess(cloudStorage);

            setParentLink(cloudStorage.getContext13(), cloudStorage.getUri2().toString(), cloudStorage.getParentFolder());
            return;
        }
        // Parent is not provided, we have to make a request to retrieve metadata
        ProviderType providerType = ProviderType.fromUri(cloudStorage.getUri2());

        // Items from the SF provider never take the network path. They are delivered without a
        // parent unless an earlier case set one.
        boolean isParentAPINeeded = (providerType != ProviderType.PROVIDER_TYPE_SF);

        try {
            // Only fetch the parent when a cached parent link exists
            if (isParentAPINeeded && ServiceLocator.getCacheStore().getParentLink(cloudStorage.getContext13().getId(), cloudStorage.getUri2().toString()) != null) {
                // The stored link is read twice, once for the test and once here, and both reads
                // are keyed by the account id and the item URL.
                String parentUrl = ServiceLocator.getCacheStore().getParentLink(cloudStorage.getContext13().getId(), cloudStorage.getUri2().toString());
                Log2.debug("DataRetrieverService", "Making n/w call to set parentviewmodel for "+cloudStorage.getUri2());
                // The fetch result becomes the parent, and the link is written back to the cache
                // store.
                ServiceLocator.getPreferences().fetchItem(cloudStorage.getContext13(), new URI(parentUrl), new BaseCallback<FolderItem>() {
                            @Override
                            public void onSuccess(FolderItem parentModel) {
                                cloudStorage.setParentFolder(parentModel);
                                callback.onSuccess(cloudStorage);
                                setParentLink(cloudStorage.getContext13(), cloudStorage.getUri2().toString(), cloudStorage.getParentFolder());
                            }
                        },
                        0,
                        false);
                return;
            }
            // When no parent link is stored, the item is delivered with whatever parent it already
            // has.
            callback.onSuccess(cloudStorage);
        } catch (Exception e) {
            // Failures here, such as a stored link that is not a valid URI, are logged.
            Log2.error("DataRetrieverService", e);
        }
    }

    /**
     * Stores the parent URL for url in the cache store, keyed by account id, for resolveParent to
     * read later. A null account stores nothing.
     */
    private void setParentLink(Account2 context, String url, FolderItem parentItem) {
        if (context == null) {return;}
        // The parent URL comes from three sources, later ones taking priority. First is the
        // parent's own URI. For a symbolic link, it is the link target with a lowercased host. For
        // an account connector URL, it is the account's parent folder URI when the account has one
        // with a non-null URI.
        String parentUrl = parentItem.getUri2().toString();
        if(parentItem instanceof SymbolicLink) {
            parentUrl = ShareFileHelper.lowercaseHost(((SymbolicLink)parentItem).getLink()).toString();
        }
        if (ShareFileHelper.isAccountConnector(context, url) && !context.getParentOptional().isEmpty() && ((FolderItem)context.getParentOptional().get()).getUri2() != null) {
            parentUrl = ((FolderItem)context.getParentOptional().get()).getUri2().toString();
        }
        // The comparison ignores case. A folder listed as its own parent is logged as an error and
        // not stored, so this method never writes a self-link.
        if (parentUrl.equalsIgnoreCase(url)) {
            Log2.error("DataRetrieverService", new Exception("Folder "+ url +" Cannot be parent of itself: "+parentUrl));
            return;
        }
        ServiceLocator.getCacheStore().storeParentLink(context.getId(), url, parentUrl);
    }
    /**
     * Populate the children members of this item
     *
     * @param retrievedItem item to populate
     */
    protected void loadFolderChildren(SFFolder retrievedItem, Account2 context) {

        //First, fix things up
        clearUploadFlag(retrievedItem);
        // Unsupported children are pruned before grouping, so groupConnectorItems only sees
        // connectors listed in connectorIds.
        removeUnsupportedChildren(retrievedItem);

        // A non-null file-box folder is appended as an extra child, creating the list first if the
        // folder had none. It then takes part in the grouping below.
        SFFolder dashboardFolder = wrapFolder(retrievedItem, context);

        if ( dashboardFolder != null ) {
            if ( retrievedItem.getChildren() == null ) {
                retrievedItem.setChildren(new ArrayList<SFItem>());
            }
            retrievedItem.getChildren().add(dashboardFolder);
        }

        groupConnectorItems(retrievedItem.getChildren(), retrievedItem);
    }

    /**
     * Keeps only the folder children of the given model.
     */
    protected FolderItem removeNonFolderChildren(FolderItem model) {
        // Copies the items into a mutable list and drops every non-folder. It then replaces the
        // model's child collection with a new one built from the rest and returns the same model
        // object.
        List<Item> items = new ArrayList<Item>(Arrays.asList(((ItemCollection) model.getChildrenLoader().get()).toArray2()));
        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (!(iterator.next() instanceof FolderItem)) {
                iterator.remove();
            }
        }
        model.getChildrenLoader().set(new ItemCollectionImpl.Builder<>(model.getContext13()).build(items));
        return model;
    }

    /**
     * Moves cloud storage and Office 365 connector items
     * into virtual connector folders added to the children.
     *
     * @param children list of SF items as provided in API call
     * @param parent container folder
     */
    protected void groupConnectorItems(ArrayList<SFItem> children, SFFolder parent) {
        // Works on the list in place: matching connector items move into one or two new virtual
        // folders, which are appended, and the originals are removed. Example: [A, cloud-storage
        // item B, item C matched by isSharePointItem] becomes [A, personal_clound_connector folder
        // holding B, office_365_connector folder holding C].
        if (children == null || children.size() == 0) {
            return;
        }
        boolean hasCloudStorageProvider = false;
        boolean hasSharePointItem = false;

        Iterator<SFItem> items = children.iterator();
        ArrayList<SFItem> cloudStorages = new ArrayList<SFItem>();
        ArrayList<SFItem> sharePointItems = new ArrayList<SFItem>();

        while (items.hasNext()) {
            SFItem item = items.next();
            // Items are classified by exact, case-sensitive id. Items matching neither test stay
            // where they are.
            if (isCloudStorageItem(item)) {
                hasCloudStorageProvider = true;
                cloudStorages.add(item);
            } else if(isSharePointItem(item)) {
                hasSharePointItem = true;
                sharePointItems.add(item);
            }
        }
        if (hasCloudStorageProvider) {
            SFFolder cloudStorage = new SFFolder();
            cloudStorage.setId("personal_clound_connector");
            cloudStorage.setName(ServiceLocator.getStringResolver().getString(ResourceIds.strPCCName));
            cloudStorage.setFileName(ServiceLocator.getStringResolver().getString(ResourceIds.strPCCName));
            cloudStorage.setIsHidden(false);
            // The virtual folder records the container as its parent and holds the matched items
            // as its children.
            cloudStorage.setParent(parent);

            //Create a URI for this folder based on parent Id
            String top = ApiUtils.getIdFromUrl(parent.geturl().toString());
            URI furl = URI.create(parent.geturl().toString().replace(top, "personal_clound_connector"));

            cloudStorage.seturl(furl);

            cloudStorage.setChildren(cloudStorages);
            // Removal runs after the classifying iteration has ended, so that iterator is never
            // disturbed.
            children.add(cloudStorage);
            for (SFItem item : cloudStorages) {
                children.remove(item);
            }
        }
        // Same grouping for isSharePointItem matches, under the "office_365_connector" id and the
        // strOffice365Name label.
        if(hasSharePointItem) {
            SFFolder sharePointOffice = new SFFolder();
            sharePointOffice.setId("office_365_connector");
            sharePointOffice.setName(ServiceLocator.getStringResolver().getString(ResourceIds.strOffice365Name));
            sharePointOffice.setFileName(ServiceLocator.getStringResolver().getString(ResourceIds.strOffice365Name));
            sharePointOffice.setIsHidden(false);
            sharePointOffice.setParent(parent);

            //Create a URI for this folder based on parent Id
            String top = ApiUtils.getIdFromUrl(parent.geturl().toString());
            URI furl = URI.create(parent.geturl().toString().replace(top, "office_365_connector"));

            sharePointOffice.seturl(furl);

            sharePointOffice.setChildren(sharePointItems);
            children.add(sharePointOffice);
            for (SFItem item : sharePointItems) {
                children.remove(item);
            }
        }
    }

    /**
     * Only a folder whose id is "allshared", matched ignoring case, is touched. An existing info
     * object gets canUpload set to false, and a missing one is replaced by a new SFItemInfo.
     */
    protected void clearUploadFlag(SFFolder item) {
        // clear upload for all-shared
        if ("allshared".equalsIgnoreCase(item.getId())) {
            if(item.getInfo() != null) {
                item.getInfo().setCanUpload(false);
            } else {
                item.setInfo(new SFItemInfo());
            }
        }

    }

    /**
     * Virtual dashboard folder with the fixed id "dashboard" and the localized strDashboard name.
     * Its furl comes from createDashboardViewModel.
     */
    private SFFolder createDashboardFolder(URI furl) {
        SFFolder dashboardFolder = new SFFolder();
        dashboardFolder.setId("dashboard");
        dashboardFolder.setName(ServiceLocator.getStringResolver().getString(ResourceIds.strDashboard));
        dashboardFolder.setFileName(ServiceLocator.getStringResolver().getString(ResourceIds.strDashboard));
        dashboardFolder.setIsHidden(false);
        dashboardFolder.seturl(furl);

        return dashboardFolder;
    }

    /**
     * Looks up the virtual folder by id among the root model's children and returns its children,
     * which are the connector roots that groupConnectorItems grouped. Returns null when the found
     * view model carries no SF folder.
     */
    private ArrayList<SFItem> getConnectorRoots(FolderItem rootModel, boolean personal) {
        ItemCollection rootItems = (ItemCollection) rootModel.getChildrenLoader().get();
        SFFolder connectorFolder;
        if (personal) {
            connectorFolder = ((FolderViewModel2) rootItems.findById("personal_clound_connector")).getSfItem();
        } else {
            connectorFolder = ((FolderViewModel2) rootItems.findById("office_365_connector")).getSfItem();
        }
        if (connectorFolder != null) {
            return connectorFolder.getChildren();
        }
        return null;
    }

    /**
     * Subclass fetch of a page of items for the account. loadConnectorRoot calls it with count 0.
     */
    protected abstract void loadItemsPage(Account2 context, int count, BaseCallback<FolderItem> callback);

    /**
     * Subclass fetch of one item by URL. collectConnectorFolders calls it once per connector root.
     */
    protected abstract void loadFolderItems(Account2 context, final URI furl, final Callback2<SFItem> callback);

    /**
     * Detects cloud storage provider nodes in the heterogeneous list of items.
     *
     * @param item the SF item object to check
     * @return true if the item represents Cloud Storage folder.
     */
    protected boolean isCloudStorageItem(SFItem item) {
        // Exact, case-sensitive match on four connector ids. All four are also in connectorIds, so
        // they survive removeUnsupportedChildren.
        String id = item.getId();
        return (id.equals("c-Box")
                || id.equals("c-Dropbox")
                || id.equals("c-GoogleDrive")
                || id.equals("c-OneDrive"));
    }

    protected boolean isSharePointItem(SFItem item) {
        // Two ids, both also listed in connectorIds. groupConnectorItems gathers them under the
        // office_365_connector folder.
        String id = item.getId();
        return (id.equals("c-odb365") || id.equals("c-sp365"));
    }

    /**
     * Adapts a folder result into its child collection for the caller, re-pointing each child at
     * the given parent instead of the loaded folder.
     */
    public class ParentInfoCallback extends BaseCallback<FolderItem> {
        private final BaseCallback<ItemCollection> callback;
        private final FolderItem parent;

        public ParentInfoCallback(BaseCallback<ItemCollection> _callback, FolderItem _parent) {
            callback = _callback;
            parent = _parent;
        }

        @Override
        public void onSuccess(FolderItem childrenFolder) {

            // fix parent pointers for children items
            Item[] children = ((ItemCollection)childrenFolder.getChildrenLoader().get()).toArray2();
            for(Item child : children) {
                child.setParentFolder(parent);
            }
            // When both sides wrap SF folders, the loaded folder's info, which holds flags such as
            // canUpload, is copied onto the parent's SF item.
            if(childrenFolder instanceof FolderViewModel2 && parent instanceof FolderViewModel2) {
                ((FolderViewModel2) parent).getSfItem().setInfo(((FolderViewModel2) childrenFolder).getSfItem().getInfo());
            }

            callback.onSuccess(childrenFolder.getChildrenLoader().get());
        }

        @Override
        public void onError(int resId, String message, Exception exception) {
            callback.onError(resId, message, exception);
        }
    }

    /**
     * Turns a dashboard feed into an ordered item collection. Each item gets a parent view model
     * built by createParentViewModel from its own SF data.
     */
    public class DashboardFeedCallback extends BaseCallback<SFODataFeed<SFItem>> {

        private final BaseCallback<ItemCollection> callback;
        private final Account2 context;
        private int filterFlags;

        public DashboardFeedCallback(Account2 context, BaseCallback<ItemCollection> callback, int filter) {
            this.callback = callback;
            this.context = context;
            filterFlags = filter;
        }

        // ShareFile items without a parent are skipped
        private boolean isMissingParent(SFItem sfItem) {
            // True only for an item with no parent whose URL resolves to the SF provider. Items
            // from other providers that lack a parent are kept.
            if (sfItem.getParent() != null) {
                return false;
            }
            if (ProviderType.fromUri(sfItem.geturl())
                    == ProviderType.PROVIDER_TYPE_SF) {
                Log2.error("DataRetrieverService", "GetDashChildrenCallback... parent on item is null... skipping item",
                        new Exception());
                return true;
            }
            return false;
        }

        @Override
        public void onSuccess(SFODataFeed<SFItem> feed) {
            // A null feed yields a null collection, not an empty one.
            if (feed == null) {
                callback.onSuccess(null);
                return;
            }
            ArrayList<SFItem> feedItems = feed.getFeed();
            // The list is sized from the feed's count as a capacity hint, and skipped items simply
            // leave it shorter.
            List<Item> children = new ArrayList<Item>(feed.getcount().intValue());
            for (SFItem sfItem : feedItems) {
                if (isMissingParent(sfItem) || !matchesFilter(context, filterFlags, sfItem)) {
                    continue;
                }
                FolderItem parent = (FolderItem) ItemViewModelFactory.createParentViewModel(context, sfItem);
                // fixParent is applied to the SF item before createItemViewModel reads it.
                ShareFileHelper.fixParent(parent, sfItem);
                Item item = ItemViewModelFactory.createItemViewModel(context, sfItem);
                item.setParentFolder(parent);
                children.add(item);
            }
            ItemCollectionImpl.Builder builder = new ItemCollectionImpl.Builder<>(context);
            // The collection is marked ordered, whereas FolderChildrenLoader orders only favorites
            // folders.
            builder.setOrdered(true);
            callback.onSuccess(builder.build(children));
        }

        @Override
        public void onError(int resId, String message, Exception exception) {
            callback.onError(resId, message, exception);
        }
    }

    /**
     * Builds the child collection of one known folder from a feed, stores it on the folder's
     * children loader, and delivers it.
     */
    public class ChildFeedCallback extends BaseCallback<SFODataFeed<SFItem>> {

        private final FolderItem parent;
        private final BaseCallback<ItemCollection> callback;
        private final int filterFlags;

        public ChildFeedCallback( FolderItem item, BaseCallback<ItemCollection> callback, int filter) {
            parent = item;
            this.callback = callback;
            filterFlags = filter;
        }


        @Override
        public void onSuccess(SFODataFeed<SFItem> feed) {

            // Built before the null check, so a null feed still replaces the folder's children
            // with an empty collection.
            ItemCollection children = new ItemCollectionImpl.Builder<>(parent.getContext13()).build();

            if (feed == null) {
                // Clear any partial data
                parent.getChildrenLoader().set(children);
                callback.onSuccess(children);
                return;
            }

            for (SFItem sfItem : feed.getFeed()) {

                // With filter 1 files are skipped, and with filter 2 only cached items are kept.
                if ( !matchesFilter(parent.getContext13(), filterFlags, sfItem ) ) {
                    continue;
                }

                ShareFileHelper.fixParent(parent, sfItem);
                Item item = ItemViewModelFactory.createItemViewModel(parent.getContext13(), sfItem);
                // fix parent pointer
                item.setParentFolder(parent);
                children.add(item);
            }
            // Stored on the parent before the callback, so code reacting to the callback reads the
            // new children from the loader.
            parent.getChildrenLoader().set(children);
            callback.onSuccess(children);
        }

        @Override
        public void onError(int resId, String message, Exception exception) {
            callback.onError(resId, message, exception);
        }
    }

    /**
     * Transforms a fetched SF item into a populated folder view model: it prepares the item's
     * children, resolves its parent, and builds the filtered child collection.
     */
    public class FolderChildrenLoader extends TransformingListener<SFItem,FolderItem>
    {
        private Account2 context;
        private int filterFlags;
        private final Callback2<FolderItem> callback;
        private final boolean personal;

        /**
         * This constructor leaves context null and the filter at 0. The four-argument constructor
         * chains to it and then sets both.
         */
        public FolderChildrenLoader(Callback2<FolderItem> callback, boolean PCC) {
            super(callback);
            this.callback = callback;
            personal = PCC;
            filterFlags = 0;
        }

        @Override
        protected void deliver(SFItem result, final Callback2<FolderItem> callback) {
            // A non-folder result is reported as an error carrying an InvalidClassException, and
            // nothing else runs.
            if (!(result instanceof SFFolder)) {
                callback.onError(0, "Unknown error", new InvalidClassException("item is not a folder?"));
                return;
            }

            final SFFolder sfItem = (SFFolder)result;

            // Mutates sfItem by pruning, adding the file-box folder and grouping connectors,
            // before the view model is built from it.
            loadFolderChildren(sfItem, context);

            final FolderItem parent = (FolderItem) ItemViewModelFactory.createItemViewModel(context, sfItem);
            resolveParent(parent, sfItem, this.personal, new BaseCallback<FolderItem>() {
                @Override
                public void onSuccess(FolderItem retrievedItem) {
                    // Capabilities are loaded for the resolved folder, which in each resolveParent
                    // path is the same model that was passed in.
                    saveViewModelLink(retrievedItem);
                    ItemCollectionImpl.Builder builder = new ItemCollectionImpl.Builder<>(context);
                    // Only favorites folders get an ordered collection.
                    builder.setOrdered(parent instanceof FavoritesFolder);
                    final ItemCollection children = builder.build();
                    if (sfItem.getChildren() != null) {
                        for (SFItem child : sfItem.getChildren()) {
                            if (!matchesFilter(context,filterFlags, child)) {
                                continue;
                            }
                            ShareFileHelper.fixParent(parent, child);
                            Item childItem = ItemViewModelFactory.createItemViewModel(context, child);
                            childItem.setParentFolder(parent);
                            children.add(childItem);
                        }

                        // the root folder also lists the dashboard unless only folders are requested
                        if (sfItem.getId().equalsIgnoreCase("top") && filterFlags != 1) {
                            children.add(createDashboardViewModel(sfItem, context));
                        }
                    }
                    // Children are set on the model before success is reported, so the callback
                    // sees the populated folder.
                    parent.getChildrenLoader().set(children);
                    callback.onSuccess(parent);

                }

                @Override
                public void onError(int resId, String message, Exception exception) {
                    callback.onError(resId, message, exception);
                }
            });
        }

        /**
         * This is the constructor that supplies context, which deliver passes to
         * loadFolderChildren, to view-model creation and to filtering.
         */
        public FolderChildrenLoader( Callback2<FolderItem> callback, Account2 context, boolean PCC, int filter) {
            this(callback, PCC);
            this.context = context;
            this.filterFlags = filter;
        }

        /**
         * Errors from the upstream load go straight to the wrapped callback without touching the
         * retriever.
         */
        @Override
        public void onError(int resId, String message, Exception exception) {
            callback.onError(resId, message, exception);
        }
    }
}

/*
 * Drives a folder browser's list screen. It keeps the current folder, one previewed item, a
 * multi-selection, the search query, the sort order and the view type as observable values, and
 * listeners registered in the constructor react when these change. Clicks arrive through
 * handleItem and selectItem, which open a folder, preview an item or toggle multi-selection.
 * Folder changes pass through setCurrentFolder or navigateTo into currentFolder, whose listener
 * clears stale selection and keeps the search query and sort order in step. Reloads go through
 * loadFolder, and deletions take a provider-specific path that reopens the folder once every
 * answer is in.
 */
package com.bradarex.mvvm.itemlist;

import com.bradarex.mvvm.connectors.SFApiService;
import com.bradarex.mvvm.dashboard.DashboardHelp;
import com.bradarex.mvvm.dashboard.DashboardHelp.HelpTarget;
import com.bradarex.mvvm.dashboard.DashboardHelp.HelpTrigger;
import com.bradarex.mvvm.dashboard.DashboardHelpTracker;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.items.BaseSymbolicLinkViewModel;
import com.bradarex.mvvm.items.ItemList;
import com.bradarex.mvvm.items.ItemListImpl;
import com.bradarex.mvvm.items.ItemViewModel;
import com.bradarex.mvvm.items.LazyFolderViewModel;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.links.NetworkShareLink;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.NavigateHomeRequest;
import com.bradarex.mvvm.main.UploadHolder;
import com.bradarex.mvvm.preview.PreviewViewModel;
import com.bradarex.mvvm.preview.PreviewViewModelFactory;
import com.bradarex.mvvm.queue.QueueSelectionImpl;
import com.bradarex.mvvm.search.SearchContract;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollection.SortType;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.pelvaro.sharefile.api.util.ApiUtils;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.callbacks.BaseCallback;
import app.callbacks.Lifecycle;
import app.resources.ResourceIds;
import app.util.ShareFileHelper;
import app.validation.CollectionListener;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValueListener;

public class ItemListViewModel extends AbstractFolderNavigator implements FolderViewModel {
    /**
     * Holds the active search text; openDefaultFolder sets it to the current search-results
     * folder's query and to null for any other folder.
     */
    public final SettableValue<String> searchQuery = new SettableValue<>();
    /**
     * Multi-selection of item view models; selectionListener disables each item while it is
     * selected and re-enables it when it is removed.
     */
    public final ItemList selection = new ItemListImpl();
    /**
     * The item shown in preview; setting it fires selectedItemListener, which clears either the
     * search query or the selection depending on the previous value.
     */
    public SettableValue<PreviewViewModel> selectedItem = new SettableValue<>(null);
    public SettableValue<SelectionMode> selectionMode = new SettableValue<>(SelectionMode.SINGLE_SELECTION);
    public SettableValue<ViewType> viewType = new SettableValue<>(ViewType.GRID_VIEW);
    /**
     * Returned by getRootFolder; folderOpenListener reacts when it changes.
     */
    public SettableValue<FolderItem> pendingFolder = new SettableValue<>(null);
    /**
     * Sort order remembered across visits to the favorites folder, which runs with NO_SORT;
     * syncSortWithFolder saves and restores it.
     */
    private SortType sortOrder = SortType.NAME_UP;
    /**
     * Exposed through getVisibleItems; this class itself never assigns it.
     */
    private SettableValue<List<? extends Item>> items = new SettableValue<>(null);

    public ItemListViewModel() {
        // Wires each observable to its listener field; those fields already hold their listeners
        // here because Java runs field initializers before the constructor body.
        currentFolder.addListener(currentFolderListener);
        selectedItem.addListener(selectedItemListener);
        selection.addListener(selectionListener);
        pendingFolder.addListener(folderOpenListener);
        getSortMode().addListener(sortOrderListener);
        viewType.addListener(viewTypeListener);
        // Seeds the remembered sort order from the current sort mode, so the first entry into
        // favorites has a value to restore.
        sortOrder = getSortMode().get();
    }



    /**
     * True for search-contract items and for items whose parent is a lazy folder; activateItem
     * then loads such items through fetchItem instead of previewing them directly.
     */
    private boolean clearSelectionIfNeeded(Item item) {
        return (item instanceof SearchContract) || (item.getParentFolder() instanceof LazyFolderViewModel);
    }

    private final ValueListener<FolderItem> currentFolderListener = new ValueListener<FolderItem>() {
        @Override
        public void onChanged(FolderItem oldValue, FolderItem newValue) {
            // Preview and selection are cleared when the folder id changes or either side is null;
            // setting a folder with the same id again keeps them.
            if(oldValue == null || newValue == null || !oldValue.getId().equals(newValue.getId())) {
                selectedItem.set(null);
                selection.clearItems();
            }
            // Runs on every change, including same-id changes, so the search query and sort mode
            // follow the new value.
            openDefaultFolder();
            syncSortWithFolder(oldValue, newValue);
        }
    };

    private void openDefaultFolder() {
        FolderItem currentFolder = this.currentFolder.get();
        // A search-results folder puts its own query back into searchQuery; any other folder, or
        // null, clears it.
        if(currentFolder instanceof SearchResultsView) {
            searchQuery.set(((SearchResultsView)currentFolder).getQuery());
        } else {
            searchQuery.set(null);
        }
    }

    private final ValueListener<SortType> sortOrderListener = new ValueListener<SortType>() {
        @Override
        public void onChanged(SortType oldSortOrder, SortType newSortOrder) {
            Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
            // Writes the name of the value passed as oldSortOrder to the per-account settings file
            // "AccountSettings_" plus the account id, under key "SortOrder"; nothing is written
            // when there is no current account or that value is NO_SORT.
            if(account != null && (oldSortOrder != SortType.NO_SORT)) {
                String fileName = "AccountSettings_" + account.getId();
                ServiceLocator.getPreferenceStore().putString(fileName, "SortOrder", oldSortOrder.name());
            }
        }
    };

    private final ValueListener<ViewType> viewTypeListener = new ValueListener<ViewType>() {
        @Override
        public void onChanged(ViewType oldValue, ViewType newValue) {
            Account2 currentAccount = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
            // Uses the same per-account settings file as the sort order, under key "ViewType", and
            // tells the transfer actions whether the value passed as oldValue is LIST_VIEW.
            if (currentAccount != null) {
                String settingForFileName  = "AccountSettings_" + currentAccount.getId();
                ServiceLocator.getPreferenceStore().putString(settingForFileName,"ViewType",oldValue.name());
                ServiceLocator.getTransferActions().setListView(oldValue.equals(ItemListViewModel.ViewType.LIST_VIEW));
            }
        }
    };

    private final ValueListener<FolderItem> folderOpenListener = new ValueListener<FolderItem>() {
        @Override
        public void onChanged(FolderItem oldFolder, FolderItem newFolder) {
            // Navigates to the folder passed as oldFolder only when its account id matches the
            // current account's id, ignoring case; a null folder, a null account or no current
            // account does nothing.
            if (oldFolder != null && oldFolder.getAccount() != null) {
                if (!ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
                    if (oldFolder.getAccount().getId().equalsIgnoreCase(ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId()))
                        navigateTo(oldFolder);
                }
            }
        }
    };

    private final ValueListener<PreviewViewModel> selectedItemListener = new ValueListener<PreviewViewModel>() {
        @Override
        public void onChanged(PreviewViewModel oldValue, PreviewViewModel newValue) {
            // Moving away from a previewed item clears the search query; going from no preview to
            // one clears the multi-selection and reapplies the current folder's query.
            if(oldValue != null) {
                searchQuery.set(null);
            } else {
                selection.clearItems();
                openDefaultFolder();
            }
        }
    };

    private final CollectionListener<ItemViewModel> selectionListener = new CollectionListener<ItemViewModel>() {
        @Override
        public void onChanged(ItemViewModel[] removed, ItemViewModel[] added) {
            // Removed view models are re-enabled and added ones disabled, each only when it
            // exposes an enabled state.
            if(removed != null) {
                for(ItemViewModel viewModel: removed) {
                    if(viewModel.getEnabledState() != null) viewModel.getEnabledState().set(true);
                }
            }
            if(added != null) {
                for(ItemViewModel viewModel: added) {
                    if(viewModel.getEnabledState() != null) viewModel.getEnabledState().set(false);
                }
                // Checked only when something was added; if the selection is empty at that point,
                // the mode falls back to single selection.
                if(selection.isEmpty()) {
                    selectionMode.set(SelectionMode.SINGLE_SELECTION);
                }
            }
        }
    };
    @Override
    public void resetNavigation() {
        // Reloads without raising the loading flag; refresh passes true instead.
        loadFolder(false);
    }

    /**
     * These accessors expose internal observables under interface names: the root folder is
     * pendingFolder, the data source is the selection, the pending callback is the view type, the
     * sort options are the selection mode and the actions are the preview.
     */
    @Override
    public Settable<FolderItem> getRootFolder() {
        return pendingFolder;
    }

    @Override
    public Settable<FolderItem> getCurrentFolder() {
        return currentFolder;
    }

    @Override
    public void refresh() {
        loadFolder(true);
    }

    @Override
    public ObservableValue<String> getSearchHistory() {
        return searchQuery;
    }

    @Override
    public ItemList getDataSource() {
        return selection;
    }

    @Override
    public Settable<ItemListViewModel.ViewType> getPendingCallback() {
        return viewType;
    }

    @Override
    public Settable<List<? extends Item>> getVisibleItems() {
        return items;
    }

    @Override
    public boolean hasPendingWork() {
        // False on the dashboard or when the context label source reports a restriction, true
        // otherwise.
        return !(getCurrentFolder().get() instanceof DashboardState) && !ServiceLocator.getContextLabelSource().isRestricted();
    }
    @Override
    public void selectItem(Item item) {
        // In single mode folders open through loadNode and other item view models are previewed
        // through activateItem; items that are neither are ignored.
        if(selectionMode.get() == SelectionMode.SINGLE_SELECTION) {
            if(item instanceof FolderItem) {
                this.loadNode((FolderItem)item);
            } else if(item instanceof ItemViewModel) {
                activateItem(item);
            }
        } else if(selectionMode.get() == SelectionMode.MULTI_SELECTION && item instanceof ItemViewModel) {
            ItemViewModel childFolder = (ItemViewModel) item;
            // Only root view models join the multi-selection; clicking one that is already
            // selected removes it.
            if(!childFolder.isRoot()) return;
            if(selection.containsItem(childFolder)) {
                selection.removeItem(childFolder);
            } else {
                selection.addItem(childFolder);
            }
        }
    }

    @Override
    public boolean navigateTo(FolderItem folder) {
        // Preview and selection belong to the folder being left, so both are cleared before the
        // last-opened URI is stored and the base class navigates.
        selectedItem.set(null);
        selection.clearItems();
        ServiceLocator.getTransferActions().setLastOpened(folder.getUri().toString());
        return super.navigateTo(folder);
    }

    public void search(String query, final BaseCallback<FolderItem> callback) {
        // Drops the preview first; the current account is read at call time and passed as is to
        // the path lookup.
        selectedItem.set(null);
        ServiceLocator.getTransferManager().loadItemByPath(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), query, new BaseCallback<SearchResultsView>() {
            @Override
            public void onSuccess(SearchResultsView results) {
                // The query is stored only on success, and the caller's callback runs before
                // loading is cleared; this method never raises loading itself, so filterByName and
                // a refreshing loadFolder do that.
                searchQuery.set(query);

                if(null != callback) {
                    callback.onSuccess(results);
                }
                loading.set(false);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Exception exception) {
                // Copies the listener field to a local before the null check and the call.
                NavigationListener navigationListener = listener;
                if(navigationListener != null) {
                    navigationListener.onError(exception);
                }
                loading.set(false);
            }
        });
    }

    /**
     * In the dashboard, in the search results, or for the "box" item the click selects the item directly;
     * elsewhere it starts or toggles multi-selection.
     * @param item the item clicked
     */
    @Override public void handleItem(Item item) {
        // Dashboard clicks go straight to selectItem unless openCifs returns true, in which case
        // they fall through to the later branches; this class returns false.
        if(!openCifs() && currentFolder.get() instanceof DashboardState) {
            selectItem(item);
        } else if(currentFolder.get() instanceof SearchResultsView || item.getId().equalsIgnoreCase("box")) {
            selectItem(item);
        } else if(item instanceof ItemViewModel){
            ItemViewModel childFolder = (ItemViewModel)item;
            // Non-root view models are ignored. In single mode the first click clears the preview
            // and selection, switches to multi-selection and selects the item; later clicks toggle
            // membership, so clicking A, B, then A leaves only B selected.
            if(!childFolder.isRoot()) return;
            if(selectionMode.get() == SelectionMode.SINGLE_SELECTION) {
                selectedItem.set(null); selection.clearItems(); selectionMode.set(SelectionMode.MULTI_SELECTION);
                selection.addItem(childFolder);
            } else if(selectionMode.get() == SelectionMode.MULTI_SELECTION) {
                if(selection.containsItem(childFolder)) {
                    selection.removeItem(childFolder);
                } else {
                    selection.addItem(childFolder);
                }
            }
        }
    }

    protected void setSelectedItem(Item item) {
        // The factory builds the preview model from the item; setting it fires
        // selectedItemListener.
        selectedItem.set(PreviewViewModelFactory.create(item));
    }

    @Override
    public ObservableValue<SelectionMode> getSortOptions() {
        return selectionMode;
    }

    public void activateItem(Item item) {
        // For view models, activation toggles: an item already selected is deselected and the
        // preview cleared with an early return, otherwise it becomes the only selected item. Other
        // items skip this step.
        if(item instanceof ItemViewModel) {
            ItemViewModel itemViewModel = (ItemViewModel)item;
            if(selection.containsItem(itemViewModel)) {
                selection.removeItem(itemViewModel);
                selectedItem.set(null);
                return;
            } else {
                selection.clearItems();
                selection.addItem(itemViewModel);
            }
        }
        // Opening an item from the dashboard records a help event when a DashboardHelpTracker view
        // model is registered.
        if(this.getCurrentFolder().get() instanceof DashboardState ) {
            DashboardHelp help = (DashboardHelp)ViewModelRegistry.getViewModel(DashboardHelpTracker.class);
            if(help != null) {
                help.recordHelpEvent(HelpTarget.DASHBOARD, HelpTrigger.OPEN_ITEM);
            }
        }
        // Search-contract items and children of lazy folders are fetched first and previewed from
        // the fetch result; others are previewed directly.
        if(clearSelectionIfNeeded(item)) {
            fetchItem(item);
        } else {
            setSelectedItem(item);
        }
    }

    @Override
    public void setCurrentFolder(FolderItem folder) {
        // Clears loading before the folder is published. Search results are kept out of recents
        // and the cache; any other non-null folder is recorded and cached before currentFolder
        // fires its listener.
        loading.set(false);
        if(folder != null && !(folder instanceof SearchResultsView)) {
            ServiceLocator.getAppEventSink().recordRecent(folder);
            ServiceLocator.getCacheStore().put(folder);
        }
        currentFolder.set(folder);
    }

    /**
     * Callback for fetchItem that keeps the requested item so an authorization retry can fetch it
     * again.
     */
    private class ItemLoadCallback extends BaseCallback<Item> {
        private final Item item;

        public ItemLoadCallback(Item item) {
            this.item = item;
        }

        @Override
        public void onSuccess(final Item item) {
            // The preview uses the parameter, which shadows the field, so the fetched version of
            // the item is shown rather than the one requested.
            ItemListViewModel.this.loading.set(false);
            setSelectedItem(item);
        }

        @Override
        public void onError(int errorCode, String errorMsg, Exception exception) {
            ItemListViewModel.this.loading.set(false);
            NavigationListener navigationListener = ItemListViewModel.this.listener;
            if(navigationListener != null) {
                // Authorization failures ask the listener to authenticate, using the failed
                // request's link when it belongs to a non-SF provider and the requested item's URI
                // otherwise. Other errors go to onError; with no listener nothing is reported.
                if(exception instanceof NotAuthorizedException) {
                    NotAuthorizedException requestExcepion = (NotAuthorizedException)exception;
                    URI requestSrc = ProviderType.fromUri(requestExcepion.getFailedRequest().getQuery().getLink()) != ProviderType.PROVIDER_TYPE_SF ? requestExcepion.getFailedRequest().getQuery().getLink() : item.getUri();
                    ItemListViewModel.this.listener.onAuthRequired(exception, requestSrc, new Lifecycle() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void stop() {
                            // When the authentication flow stops, the original item is fetched
                            // again with a new callback.
                            fetchItem(ItemLoadCallback.this.item);
                        }
                    });
                } else {
                    navigationListener.onError(exception);
                }
            }
        }
    }

    @Override
    public void clearSelection(){
        // Clears the query, and if the top of the folder stack has the id "search_results",
        // ignoring case, leaves it through onBackPressed.
        searchQuery.set(null);

        boolean isEmpty = this.getFolderStack().get().isEmpty();
        if( !isEmpty && this.getFolderStack().get().peek().getId().equalsIgnoreCase("search_results")) {
            onBackPressed();
        }
    }

    @Override
    public Settable<PreviewViewModel> getActions() {
        return selectedItem;
    }

    private void loadFolder(final boolean isRefresh) {

        // Nothing is reloaded when the folder stack is unset or empty.
        if( folderStack.isNull() ||  folderStack.get().size() == 0 ){
            return;
        }

        // Both kinds of reload clear the selection; the top of the stack is the folder that gets
        // reloaded.
        selection.clearItems();
        final FolderItem folder = folderStack.get().peek();
        if(isRefresh) {
            loading.set(true);
        }

        //If the last folder is the search result, that means user did search before.  In this case, the refresh should re-load the search query.
        if ( folder instanceof SearchResultsView){
            // Runs the search again and copies the new children into the existing stack entry, so
            // the folder object on the stack stays the same while its contents update.
            search(((SearchResultsView)folder).getQuery(),new BaseCallback<FolderItem>() {
                @Override
                public void onSuccess(FolderItem folderItem) {
                    //update the search result.
                    folder.getChildrenLoader().set(folderItem.getChildrenLoader().get());
                    currentFolder.set(folder);
                }
            });
        } else {
            // Other folders clear the preview and let the base class refresh the account.
            selectedItem.set(null);
            super.refreshAccount();
        }
    }

    private void fetchItem(final Item item) {
        // Raises loading here; ItemLoadCallback clears it on either outcome.
        loading.set(true);
        ServiceLocator.getTransferManager().fetchThumbnail(item.getAccount(), item.getUri(), item.getParentId(),  new ItemLoadCallback(item));
    }

    @Override
    public void setItemSelected(String folderId, boolean selected) {
        // A null or empty id does nothing.
        if((folderId != null) && !folderId.isEmpty()) {
            {
                //Clear search results cache.
                ListIterator<FolderItem> iter = folderStack.get().listIterator(folderStack.get().size());
                // Every search-results folder on the stack drops its cached children, whatever the
                // id.
                while(iter.hasPrevious()) {
                    FolderItem folder = iter.previous();
                    if ( folder instanceof SearchResultsView){
                        folder.getChildrenLoader().set(null);
                    }
                }
            }

            // For a selected id, each stack folder other than the current one, matched by URI,
            // drops its children unless SFApiService.createDashboardFolder accepts its URI.
            if (selected){
                //Remove cached children of the other folders in the stack, so they are loaded again.
                ListIterator<FolderItem> iter = folderStack.get().listIterator(folderStack.get().size());
                while(iter.hasPrevious()) {
                    FolderItem folder = iter.previous();

                    if ( currentFolder.isNull()|| !getCurrentFolder().get().getUri().equals(folder.getUri()))
                    {
                        if(!SFApiService.createDashboardFolder(folder.getUri())) {
                            folder.getChildrenLoader().set(null);
                        }
                    }
                }
            }

            if ( !currentFolder.isNull())
            {
                FolderItem folder = getCurrentFolder().get();
                // Refreshes when the id equals the current folder's URI string, or its link string
                // for a network share, when its children are not loaded, or when ShareFileHelper
                // reports a redirect to the id; so an unloaded current folder refreshes even for a
                // different id.
                if( folderId.equals(folder instanceof NetworkShareLink? ((NetworkShareLink)folder).getLink().toString() : folder.getUri().toString()) || folder.getChildrenLoader().isNull() || ShareFileHelper.isRedirectTo(folder, folderId) )
                {
                    refresh();
                }
            }
        }
    }
    @Override
    public void renameItem(String oldFolderId,String newFolderId) {
        // Needs a current folder that has an id.
        if(currentFolder.isNull() || currentFolder.get().getId() == null) {
            return;
        }

        String currentFolderId = null;

        // For a symbolic link, the id parsed from its link URI is used instead of its own id.
        if( getCurrentFolder().get() instanceof BaseSymbolicLinkViewModel ){
            currentFolderId = ApiUtils.getIdFromUri(((BaseSymbolicLinkViewModel)currentFolder.get()).getLink());
        } else{
            currentFolderId = currentFolder.get().getId();
        }

        // When offline, every folder on the stack drops its children and the list refreshes; the
        // recent bookkeeping below still runs.
        if(!ViewModelRegistry.getNetworkState().isConnected().get()) {
            //Clean up all cached children of all level directories so that the data can be refetched afterwards.
            Iterator<FolderItem> iter = folderStack.get().iterator();
            while(iter.hasNext()) {
                FolderItem folder = iter.next();
                folder.getChildrenLoader().set(null);
            }
            refresh();
        }

        // If the current folder has the new id or is favorites, the folder itself is recorded as
        // recent. If it has the old id, the first child whose id equals the new id is recorded,
        // but only when it carries view-state flags.
        if(currentFolderId.equals(newFolderId) || "favorites".equals(currentFolderId)){
            ServiceLocator.getAppEventSink().recordRecent(currentFolder.get());
        } else if(currentFolderId.equals(oldFolderId)) {
            //record the renamed item as recent.
            ItemCollection items = currentFolder.get().getChildrenLoader().get();
            for(Item theItem : items.toArray2()) {
                if(theItem.getId().equals(newFolderId) && theItem instanceof ViewStateFlags) {
                    ViewStateFlags recent = (ViewStateFlags) theItem;
                    ServiceLocator.getAppEventSink().recordRecent(recent);
                    break;
                }
            }
        }
    }

    private void syncSortWithFolder(FolderItem from, FolderItem to) {
        // Example: moving from "favorites" to folder "A" saves the current sort into sortOrder and
        // sets NO_SORT; moving from "A" to "favorites" while the mode is NO_SORT restores
        // sortOrder. A null destination counts as a change, and the same id twice does nothing.
        boolean toIsFavorites = to != null && ((to.getId().equals("favorites")));
        boolean fromIsFavorites = from != null && ((from.getId().equals("favorites")));
        boolean folderChanged = (from != null) && (to != null) && !from.getId().equals(to.getId());

        if(folderChanged || to == null) {
            if (fromIsFavorites) {
                sortOrder = getSortMode().get();
                getSortMode().set(SortType.NO_SORT);
            } else if (toIsFavorites && getSortMode().get().equals(SortType.NO_SORT)) {
                getSortMode().set(sortOrder);
            }
        }
    }

    /**
     * Hook for subclasses; returning true makes handleItem skip its dashboard branch.
     */
    protected boolean openCifs(){
        return false;
    }
    private void openNodeByProvider(FolderItem folder) {

        // Marks the folder's URI as selected, which clears cached children across the stack and
        // refreshes the current folder when it matches.
        setItemSelected(folder.getUri().toString(), true);

    }

    private void openAccountRoot(String id){
        // Stores the id under the account id of the current folder.
        String accountId = getCurrentFolder().get().getAccount().getId();
        ShareFileHelper.storeValue(accountId, id);
    }


    private void deleteItemsFromFolder(final FolderItem folder, List<? extends Item> items) {
        // Example with three items answered success, error, success: itemsRemoved reaches 3 on the
        // last answer, finish runs and the message is formatted with 2. If all three fail, the
        // last error goes to the listener. An empty list starts no request, so finish is never
        // reached.
        int count = items.size();
        final boolean isArchiveFolder = folder.getAccount().isArchiveAccount();

        BaseCallback callback = new BaseCallback() {
            // itemsRemoved counts every answer, itemsDeleted only successes.
            int itemsRemoved = 0;
            int itemsDeleted = 0;

            @Override
            public void onError(int errorCode, String errorMsg, Exception exception) {
                ++itemsRemoved; if(itemsRemoved==count) {
                    finish();
                // The error is reported only when nothing succeeded; otherwise the partial success
                // count is announced with the multiple-items string.
                if(itemsDeleted == 0) {
                    NavigationListener navigationListener = ItemListViewModel.this.listener;
                    if(navigationListener != null) {
                        navigationListener.onError(exception);
                    }
                } else {
                    int resId = isArchiveFolder?ResourceIds.strNumberMultipleItemsArchiveSuccess:ResourceIds.strNumberMultipleItemsDeleteSuccess;
                    String message = String.format(ServiceLocator.getStringResolver().getString(resId), itemsDeleted);
                    ServiceLocator.getAnalytics().post(new ActionButton(null, message, 0));
                }
            }
            }

            @Override
            public void onSuccess(Object o) {
                ++itemsDeleted; ++itemsRemoved;
                if(itemsRemoved==count) {
                    finish();
                    int resId = isArchiveFolder?ResourceIds.strNumberMultipleItemsArchiveSuccess:ResourceIds.strNumberMultipleItemsDeleteSuccess;
                    String message = String.format(ServiceLocator.getStringResolver().getString(resId), itemsDeleted);
                    ServiceLocator.getAnalytics().post(new ActionButton(null, message, 0));
                }
            }

            private void finish() {
                // Reopens the folder so its listing reloads, clears loading and stores "ui_delete"
                // for the account.
                openNodeByProvider(folder);
                getLoading().set(false);
                openAccountRoot("ui_delete");
            }
        };

        // One shared callback serves every item, so its counters add up all the answers.
        for(Item item: items) {
            item.listChildren(callback);
        }
    }

    @Override public void addAllItems(List<? extends Item> items) {
        // Raises loading and deletes the given items from the current folder: SF folders use one
        // batch request, other providers one request per item.
        getLoading().set(true);
        FolderItem folder = currentFolder.get();
        if(folder.getProviderType() == ProviderType.PROVIDER_TYPE_SF) {
            deleteItemsInSf(folder, items);
        } else {
            deleteItemsFromFolder(folder, items);
        }
    }

    @Override
    public void replaceItems(List<Item> list, boolean erase) {
        // Wraps the list and the erase flag in a queue selection and posts it inside an
        // UploadHolder.
        QueueSelectionImpl selection = new QueueSelectionImpl(list, erase);
        ServiceLocator.getAnalytics().post(new UploadHolder(selection));
    }

    @Override public void addItem(Item item) {
        getDataSource().clearItems();
        // The selection is always cleared; only folder items are opened.
        if(item instanceof FolderItem) {
            loadNode((FolderItem)item);
        }
    }

    @Override
    public void showNode(FolderItem folder) {

        // A null folder is ignored.
        if (folder == null) {
            return;
        }

        // Folders from other providers post a NavigateHomeRequest first.
        if (folder.getProviderType() != ProviderType.PROVIDER_TYPE_SF) {
            ServiceLocator.getAnalytics().post(new NavigateHomeRequest());
        }

        // Replaces the top stack entry instead of pushing on top of it, so the depth stays the
        // same; for example [root, A] becomes [root, B].
        getFolderStack().get().pop();
        folderStack.get().push(folder);


        getCurrentFolder().set(folder);

        // refresh reloads the new top entry through loadFolder.
        refresh();
    }

    @Override
    public void filterByName(String name) {
        // Raises loading; the search callbacks clear it.
        loading.set(true);
        search(name, new BaseCallback<FolderItem>() {
            @Override
            public void onSuccess(FolderItem folderItem) {

                if ( folderStack.isNull())
                {
                    return;
                }

                // Example: a stack [root, search_results] becomes [root, new results] instead of
                // holding two search levels; the id check ignores case.
                if ( !getFolderStack().get().isEmpty() && getFolderStack().get().peek().getId().equalsIgnoreCase("search_results"))
                {
                    folderStack.get().pop();
                }
                folderStack.get().push(folderItem);
                currentFolder.set(folderItem);
            }

        });
    }

    private void deleteItemsInSf(final FolderItem folder, List<? extends Item> items) {
        // Example: one item in an archive account shows the single-item archive string
        // unformatted; three items in another account format the multiple-items delete string with
        // 3.
        final int count = items.size();
        final boolean isArchiveFolder = folder.getAccount().isArchiveAccount();
        BaseCallback callback = new BaseCallback<Object>() {

            @Override
            public void onError(int errorCode, String errorMsg, Exception exception) {
                // Errors reset the view as success does but report the exception, and skip the
                // message and the clearing of recents.
                finish();
                NavigationListener navigationListener = ItemListViewModel.this.listener;
                if(navigationListener != null) {
                    navigationListener.onError(exception);
                }
            }

            @Override
            public void onSuccess(Object item) {
                finish();
                // On success, recents are cleared before the result is announced.
                ServiceLocator.getAppEventSink().clearRecent();
                int resourceId = count == 1 ? (isArchiveFolder?ResourceIds.strNumberSingleItemArchiveSuccess:ResourceIds.strNumberSingleItemDeleteSuccess) : (isArchiveFolder?ResourceIds.strNumberMultipleItemsArchiveSuccess:ResourceIds.strNumberMultipleItemsDeleteSuccess);
                String message = count == 1 ? ServiceLocator.getStringResolver().getString(resourceId) : String.format(ServiceLocator.getStringResolver().getString(resourceId), count);
                ServiceLocator.getAnalytics().post(new ActionButton(null, message, 0));
            }

            private void finish() {
                openNodeByProvider(folder);
                getLoading().set(false);
                openAccountRoot("ui_delete");
            }
        };

        // The whole list goes out in one call, so the callback runs once for the batch and the
        // message uses count.
        ServiceLocator.getPreferences().deleteItems(currentFolder.get(), items, callback);
    }

    /**
     * Single selection opens or previews on click; multi-selection toggles root view models in the
     * selection.
     */
    public enum SelectionMode {
        SINGLE_SELECTION, MULTI_SELECTION
    }

    /**
     * Stored per account by viewTypeListener and exposed through getPendingCallback.
     */
    public enum ViewType {
        LIST_VIEW, GRID_VIEW, COLUMN_VIEW
    }
}

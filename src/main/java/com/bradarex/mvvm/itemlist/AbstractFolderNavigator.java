/*
 * Navigates between folders in a file-browsing view model, exposing the current folder, the back
 * stack, the sort mode and a loading flag as observable values. Navigation, node loads and reloads
 * ask the transfer manager for folder contents, store the children on the folder, then hand it to
 * a NodeCallback subclass. That callback pushes the folder onto the stack and makes it current.
 * Setting the current folder fires folderObserver, which records recent folders. Back presses pop
 * the stack or rebuild a path from the cache by provider type, and the loading flag drives the
 * idling resource throughout.
 */
package com.bradarex.mvvm.itemlist;

import com.pelvaro.sharefile.api.i.NotAuthorizedException;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollectionImpl;
import com.bradarex.mvvm.dashboard.DashboardState;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ViewStack;
import com.bradarex.mvvm.links.NetworkShareLink;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.entity.ShareLinkEntity;
import com.bradarex.mvvm.recent.RecentFolderStoreImpl;
import com.bradarex.mvvm.search.SearchContract;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.ShareItemLoader;
import com.bradarex.mvvm.main.ViewCounter;
import com.bradarex.mvvm.util.TrustedAppException;
import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.callbacks.Lifecycle;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValueListener;
import app.idling.FolderNavIdling;
import app.analytics.ScreenName;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;
import app.util.ShareFileHelper;

import java.net.URI;
import java.net.URISyntaxException;

public abstract class AbstractFolderNavigator implements FolderNavigator {

    // -----------------------------------------------------------------------------------
    //  Observers and Observables
    // -----------------------------------------------------------------------------------

    public SettableValue<FolderItem> currentFolder = new SettableValue<FolderItem>(null);
    /**
     * The back stack; navigateTo and loadInitialFolder replace it with a fresh ViewStack, while
     * node loads push onto the existing one.
     */
    public SettableValue<ViewStack> folderStack = new SettableValue<ViewStack>(new ViewStack());
    public Settable<Boolean> loading = new SettableValue<Boolean>(false);

    /**
     * Passed unchanged to every loader call made by this class.
     */
    protected int mode = 0;
    /**
     * Kept private so every read goes through getSortMode, which may reset it.
     */
    private final SettableValue<ItemCollection.SortType> sortMode = new SettableValue<>(ItemCollection.SortType.NAME_UP);

    /**
     * May be null; then load errors and auth failures reach no one, and NodeCallback.onFailure is
     * skipped too.
     */
    protected NavigationListener listener;

    /**
     * Mirrors the loading flag into the idling resource inverted: loading true marks navigation
     * busy, false marks it idle.
     */
    private final ValueListener<Boolean> loadingObserver = (newValue, oldValue)  -> {
        if (newValue) {
            FolderNavIdling.setIdle(false);
        } else {
            FolderNavIdling.setIdle(true);
        }
    };
    /**
     * Reads currentFolder rather than the new value to skip null; root or top folders only log a
     * root-list screen view, any other folder is recorded through launchNode.
     */
    public final ValueListener<FolderItem> folderObserver = (newFolder, oldFolder)  -> {
        if (!currentFolder.isNull()) {
            if (currentFolder.get().isRootOrTop()) {
                Log2.track(AppEvent.Screen, SessionState.single(), ScreenName.RootList);
            } else {
                launchNode(newFolder);
            }
        }
    };

    /**
     * Both listeners are attached here, so every later set of loading or currentFolder goes
     * through them.
     */
    public AbstractFolderNavigator() {
        loading.addListener(loadingObserver);
        currentFolder.addListener( folderObserver );
    }

    /**
     * Shared completion logic for loads started by this navigator; account and uri are captured at
     * request time so a late answer can be recognised as stale.
     */
    public abstract class NodeCallback extends BaseCallback<FolderItem> {
        private Account2 account = null;
        private URI uri = null;

        public NodeCallback(Account2 account, URI uri) {
            this.account = account;
            this.uri = uri;
        }

        @Override
        public void onSuccess(FolderItem node) {
            // The transfer loading marker is cleared before the stale check, so it is released
            // even when the result is dropped.
            ServiceLocator.getTransferActions().clearLoading();
            if (isStale()) {
                return;
            }

            // Push first, then set current, so folderObserver and any stack observers see the new
            // folder already on the stack.
            folderStack.get().push( node );
            setCurrentFolder( node );

            // For providers other than SF the node stops being tracked by ViewCounter, keyed by
            // the share link for NetworkShareLink and by its own URI otherwise.
            if ( node.getProviderType() != ProviderType.PROVIDER_TYPE_SF ) {
                if ( node instanceof NetworkShareLink ) {
                    ViewCounter.untrack(((NetworkShareLink)node).getLink().toString());
                } else {
                    ViewCounter.untrack( node.getUri2().toString());
                }
            }
        }

        /**
         * A result is stale when no account is loaded (which also clears the loading flag), when
         * the active account id differs case-insensitively from the captured one, or when the
         * stack value is null.
         */
        public boolean isStale() {
            if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
                loading.set(false);
                return true;
            }

            if (!account.getId().equalsIgnoreCase(ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId())) {
                return true;
            }

            if (folderStack.isNull()) {
                return true;
            }
            return false;
        }

        @Override
        public void onError(int httpErrorStatus, String message, Exception cause) {
            if (isStale()) {
                return;
            }
            // Errors that are not stale always end loading, even when no listener is set.
            loading.set(false);

            if (listener != null) {
                if (cause instanceof NotAuthorizedException) {
                    URI newUri = null;
                    NotAuthorizedException ae = (NotAuthorizedException) cause;
                    // For an SF link the captured request URI is passed to the auth flow; for
                    // other providers the link that actually failed is passed.
                    if (ProviderType.fromUri((ae.getFailedRequest().getQuery().getLink())) == ProviderType.PROVIDER_TYPE_SF) {
                        newUri = uri;
                    } else {
                        newUri = ae.getFailedRequest().getQuery().getLink();
                    }
                    listener.onAuthRequired(cause, newUri, new Lifecycle() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void stop() {
                            // When the auth flow stops, the subclass retries its own request
                            // through resume.
                            NodeCallback.this.resume();
                        }
                    });
                } else {
                    listener.onError(cause);
                    onFailure(httpErrorStatus, message, cause);
                }
            }
        }

        /**
         * Hook for subclasses; the base does nothing and it runs only for non-auth errors while a
         * listener is set.
         */
        protected void onFailure(int httpErrorStatus, String message, Exception cause) {

        }

        abstract void resume();
    }

    @Override
    public Settable<FolderItem> getCurrentFolder() {
        return currentFolder;
    }

    @Override
    public void refresh() {
        refreshAccount();
    }

    @Override
    public Settable<ItemCollection.SortType> getSortMode() {
        // The folder counts as offline only when it exists and both its offline setting and copy
        // permission are true.
        boolean offline = (currentFolder.get() != null && (boolean)currentFolder.get().getOfflineSetting().get() && (boolean)currentFolder.get().getCanCopy().get()) ? true : false;
        boolean nameSort = (sortMode.get() == ItemCollection.SortType.NAME_UP || sortMode.get() == ItemCollection.SortType.NAME_DOWN);
        // Outside offline folders only name sorts are kept; any other sort type is reset to
        // NAME_UP on read, so callers may see the value change just by calling this getter.
        if ((!offline) && (!nameSort)) {
            sortMode.set(ItemCollection.SortType.NAME_UP);
        }
        return sortMode;
    }

    @Override
    public Settable<Boolean> getLoading() {
        return loading;
    }

    @Override
    public Settable<ViewStack> getFolderStack() {
        return folderStack;
    }

    /**
     * Reloads the top of the stack; a TrustedAppException replaces the current folder's children
     * with an empty collection for its account, so the stale list is not shown.
     */
    protected void refreshAccount() {

        reloadFolder(new ForwardingCallback() {
            @Override
            public void onError(int httpErrorStatusCode, String message, Exception cause) {
                if (cause instanceof TrustedAppException) {
                    currentFolder.get().getChildrenLoader().set( new ItemCollectionImpl.Builder<>(currentFolder.get().getAccount()).build() );
                }
            }
        });
    }

    @Override
    public boolean navigateTo(FolderItem newFolder) {
        // Always returns true; failures are reported only through NavigateCallback.
        getLoading().set(true);

        ShareItemLoader loader = ServiceLocator.getTransferManager();

        final NodeCallback navigateCallback = new NavigateCallback(this, newFolder.getAccount(),
                newFolder.getUri2(), newFolder);
        // The stack is replaced before loading, so a successful navigation leaves exactly one
        // entry: newFolder.
        folderStack.set(new ViewStack());

        BaseCallback<ItemCollection> loaderCallback = new BaseCallback<ItemCollection>() {
            @Override
            public void onSuccess(ItemCollection result) {
                // Children are stored before the node callback runs, so observers of the current
                // folder find its contents already set.
                newFolder.getChildrenLoader().set( result );
                navigateCallback.onSuccess(newFolder);
            }

            @Override
            public void onError(int httpErrorStatus, String message, Exception cause) {
                navigateCallback.onError(httpErrorStatus, message, cause);
            }
        };
        loader.loadFolderDetails( newFolder, loaderCallback, mode, true);
        return true;
    }

    /**
     * True when the folder's URI is the account connector of its account, as judged by
     * ShareFileHelper.
     */
    protected boolean isRootNode(FolderItem newFolder) {
        return ShareFileHelper.isAccountConnector(newFolder.getAccount(), newFolder.getUri2().toString());
    }

    /**
     * Unlike navigateTo this keeps the existing stack, so the loaded folder is pushed on top of
     * the current history.
     */
    protected boolean loadNode(final FolderItem newFolder) {
        loading.set(true);
        ServiceLocator.getTransferActions().markLoading(newFolder.getUri2().toString());


        // The folder is cached before the request, so it is in the cache store even if the load
        // fails.
        ServiceLocator.getCacheStore().cacheFolder(newFolder);

        ShareItemLoader loader = ServiceLocator.getTransferManager();

        final LoadNodeCallback loadNodeCallback = new LoadNodeCallback(this, newFolder.getAccount(),
                newFolder.getUri2(), newFolder);

        if ( newFolder instanceof SearchContract ) {
            // Search folders are loaded by account and URI
            loader.loadChildren( newFolder.getAccount(), newFolder.getUri2(), loadNodeCallback, mode, true);
        } else {

            BaseCallback<ItemCollection> loaderCallback = new BaseCallback<ItemCollection>() {
                @Override
                public void onSuccess(ItemCollection result) {
                    newFolder.getChildrenLoader().set( result );
                    loadNodeCallback.onSuccess(newFolder);
                }

                @Override
                public void onError(int httpErrorStatus, String message, Exception cause) {
                    loadNodeCallback.onError(httpErrorStatus, message, cause);
                }
            };
            loader.loadFolderDetails( newFolder, loaderCallback, mode, true);
        }
        return true;
    }

    /**
     * Records the folder as the account's recent folder, skipping the "top" id (compared
     * case-insensitively) and search results; symbolic links record their normalised target
     * instead of their own URI.
     */
    protected void launchNode(FolderItem target) {

        if (target.getId().equalsIgnoreCase("top")) {
            return;
        }

        if ( target instanceof SearchResultsView) {
            return;
        }

        URI container = null;
        if (target instanceof SymbolicLink) {
            container = normalizeUri(((SymbolicLink)target).getLink());
        } else {
            container = target.getUri2();
        }

        RecentFolderStoreImpl.getInstance(target.getAccount()).setRecentFolder(container);
    }

    public void setCurrentFolder(FolderItem who) {
        // Loading is cleared before the folder is set, so folderObserver and other listeners
        // already see loading as false.
        loading.set(false);
        currentFolder.set(who);
    }

    /**
     * Asynchronous load of current folder.
     */
    @Override
    public void loadInitialFolder(BaseCallback<FolderItem> cb) {
        // The stack is reset first; the fetched folder becomes its only entry.
        folderStack.set(new ViewStack());
        fetchCurrentFolder( new ForwardingCallback<FolderItem>(cb) {
            @Override
            public void onSuccess(FolderItem result) {
                getFolderStack().get().add(result);
                // Set directly instead of through setCurrentFolder, so this path does not clear
                // the loading flag.
                getCurrentFolder().set(result);
                super.onSuccess(result);
            }

            @Override
            public void onError(int httpErrorStatus, String message, Exception cause) {
                if (listener != null) {
                    listener.onError(cause);
                }
                super.onError(httpErrorStatus, message, cause);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        ViewStack stack = (ViewStack) folderStack.get();
        if (stack == null) {
            Log2.error( "ABSTRACT_FOLDER_NAVIGATOR", new Exception("Folder Stack Null"));
            return false;
        } else {
            // Loading is turned on up front and turned off explicitly on each path that returns
            // false.
            getLoading().set(true);
            if (stack.size() > 1) {
                stack.pop();
                FolderItem f = (FolderItem) stack.peek();
                // Dashboards, and folders whose children are loaded and whose id is not
                // "favorites", are shown again as they are; other folders are reloaded through
                // refresh, which loads the new top of the stack.
                if ( f instanceof DashboardState || ( !f.getChildrenLoader().isNull() && ! f.getId().equals("favorites"))) {
                    setCurrentFolder( f );
                } else {
                    refresh();
                }
                if (!ViewModelRegistry.getTaskRunner().getNavigationItems().isNull()) {
                    ViewModelRegistry.getTaskRunner().getNavigationItems().set(null);
                }
                return true;
            } else if (stack.size() == 1) {
                if (!isRootNode(stack.peek())) {
                    FolderItem n = (FolderItem) stack.peek();
                    if ( n instanceof SearchResultsView) {
                        String msg = "SearchResult onBack, folderStack.size()=1, isLastVisitHome=" + RecentFolderStoreImpl.getInstance(n.getAccount()).isRecentFolderCurrent();
                        Log2.error( "ABSTRACT_FOLDER_NAVIGATOR", new Exception(msg));

                        // A search result cannot climb to a parent, so the account's default
                        // folder is opened instead.
                        openDefaultFolder();
                        return true;
                    }
                    // Checked before openNodeByProvider because resolveUri reads the parent
                    // folder's URI.
                    if (n.getParentFolder() == null) {
                        getLoading().set(false);
                        return false;
                    }

                    openNodeByProvider(n);
                    return true;
                }
            }
            getLoading().set(false);
        }
        return false;
    }

    private void fetchCurrentFolder(BaseCallback<FolderItem> cb) {
        // Requires a loaded account, since get() is called without a null check; a root already
        // present on the account's name request observable is returned synchronously without a
        // network call.
        FolderItem dummyRoot = ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getNameRequestObservable().get();
        if (dummyRoot != null) {
            cb.onSuccess(dummyRoot);
        } else {
            ShareItemLoader loader = ServiceLocator.getTransferManager();
            loader.loadItemsPage(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), mode, cb);
        }
    }

    public boolean canGoBack() {
        return !getCurrentFolder().isNull() && isRootNode(currentFolder.get());
    }

    /**
     * Reload the contents of the folder on top of the stack.
     */
    protected void reloadFolder(BaseCallback cb) {
        // Reloads the folder on top of the stack, but the account and URI handed to ReloadCallback
        // come from the current folder, so stale checks and auth retries refer to that folder.
        final FolderItem folder = folderStack.get().peek();

        final Account2 account = currentFolder.isNull() ? null : currentFolder.get().getAccount();
        final URI uri = currentFolder.isNull() ? null : currentFolder.get().getUri2();

        // Used only on the error path, for stale checks, the auth retry and forwarding to cb.
        final BaseCallback reloadCallback = new ReloadCallback(this, account, uri, cb);
        final BaseCallback<ItemCollection> loadParentChildCb = new BaseCallback<ItemCollection>() {
            @Override
            public void onSuccess(ItemCollection result) {
                folder.getChildrenLoader().set( result );
                setCurrentFolder(folder);
                getLoading().set(false);
                if (cb != null) {
                    // cb receives the loaded ItemCollection, not the folder.
                    cb.onSuccess(result);
                }
            }

            @Override
            public void onError(int httpErrorStatus, String message, Exception cause) {
                getLoading().set(false);
                Log2.error( "ABSTRACT_FOLDER_NAVIGATOR", cause);
                reloadCallback.onError(httpErrorStatus, message, cause);
            }
        };
        ShareItemLoader loader = ServiceLocator.getTransferManager();
        loader.loadFolderDetails( folder, loadParentChildCb, mode, false);
    }

    @Override
    public void setListener( NavigationListener cb) {
        this.listener = cb;
    }

    public static String decapitalizeHost(String urlString) {

        String[] split = urlString.split("//");
        if (split.length == 2) {
            char[] hostArr = split[1].toCharArray();
            hostArr[0] = Character.toLowerCase(hostArr[0]);
            String lowerHost = new String(hostArr);
            urlString = split[0] +"//"+lowerHost;
        }
        return urlString;
    }

    public static URI normalizeUri(URI url)
    {
        try {
            String urlString = url.toString();
            return new URI( decapitalizeHost( urlString ));
        } catch (URISyntaxException e) {
            // Falls back to the original URI when the rewritten string cannot be parsed.
            return url;
        }
    }

    /**
     * Starts from the parent folder's URI; for providers other than SF it prefers a parent URL
     * from the cache store (a share link entity for stand-alone accounts, the stored parent URI
     * otherwise). An unparsable cached value is logged and the parent's URI kept.
     */
    private URI resolveUri(FolderItem n) {
        String uri;
        URI container;
        container = n.getParentFolder().getUri2();

        try {
            if (ProviderType.fromUri(n.getUri2()) != ProviderType.PROVIDER_TYPE_SF) {
                if (ViewModelRegistry.getTaskRunner().getCurrentAccount().get() instanceof StandAloneAccount) {
                    ShareLinkEntity ent = ServiceLocator.getCacheStore().getShareLink(n.getAccount().getId(), ApiUtils.getIdFromUri(n.getUri2()));
                    uri = ent == null ? null : ent.parentUrl;
                    if (uri != null) {
                        container = new URI(uri);
                    }
                } else {
                    uri = ServiceLocator.getCacheStore().getParentUri(n.getAccount().getId(), ApiUtils.getIdFromUri(n.getUri2()));
                    if (uri != null) {
                        container = new URI(uri);
                    }
                }
            }
        } catch (URISyntaxException e) {
            Log2.error( "ABSTRACT_FOLDER_NAVIGATOR", e);
        }
        return container;
    }

    private void openNodeByProvider(FolderItem n) {
        final URI container;
        container = resolveUri(n);

        // Only when the container is not cached and the account is not stand-alone is the
        // container mapped to a fixed root; when the container is cached, or for provider types
        // outside the switch, its children are loaded below.
        if (ServiceLocator.getCacheStore().findNode(n.getAccount().getId(),container.toString()) == null
                && !(ViewModelRegistry.getTaskRunner().getCurrentAccount().get() instanceof StandAloneAccount)) {
            if ( ApiUtils.getIdFromUri(container).equalsIgnoreCase("personal_clound_connector")
                    || ApiUtils.getIdFromUri(container).equalsIgnoreCase("office_365_connector") ) {
                openAccountRoot(ApiUtils.getIdFromUri(container));
                return;
            }
            switch (ProviderType.fromUri(container)) {
                case PROVIDER_TYPE_SF:
                    openDefaultFolder();
                    return;
                case PROVIDER_TYPE_CIFS:
                    openCifs();
                    return;
                case PROVIDER_TYPE_SHAREPOINT:
                    openSharePoint();
                    return;
                case PROVIDER_TYPE_PROXYSERVICE:
                    openAllShared();
                    return;
            }
        }

        ShareItemLoader loader = ServiceLocator.getTransferManager();
        
        BaseCallback<FolderItem> cb = new BaseCallback<FolderItem>() {
            @Override
            public void onSuccess(FolderItem result) {
                if (result != null) {
                    // A null result is ignored, which leaves the loading flag set by onBackPressed
                    // untouched.
                    navigateTo(result);
                }
            }

            @Override
            public void onError(int httpErrorStatus, String message, Exception cause) {
                Log2.error( "ABSTRACT_FOLDER_NAVIGATOR", message, cause);
                // Any load failure falls back to the account's default folder.
                openDefaultFolder();
            }
        };
        loader.loadChildren(n.getAccount(), container, cb, mode, false);
    }

    private void openCifs() {
        openAccountRoot("c-cifs");
    }

    private void openSharePoint() {
        openAccountRoot("c-sp");
    }

    private void openAllShared() {
        openAccountRoot("allshared");
    }

    private void openDefaultFolder() {
        openAccountRoot(null);
    }

    /**
     * Finds the named child of the account root (null means the account's default folder name), or
     * the first child in TOP_LEVEL order when the name is missing, and navigates to it.
     */
    private void openAccountRoot(final String name) {
        if (!hasAccount()) {
            loading.set(false);
            return;
        }

        final String rootName = name != null ? name : ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getDefaultFolderName();
        fetchCurrentFolder(new BaseCallback<FolderItem>() {
            @Override
            public void onSuccess(FolderItem result) {
                ItemCollection children = result.getChildrenLoader().get();
                FolderItem n = (FolderItem) children.getItem(rootName);

                if (n == null) {
                    n = (FolderItem) children.sorted(ItemCollection.SortType.TOP_LEVEL)[0];
                }
                navigateTo(n);
            }

            @Override
            public void onError(int httpErrorStatus, String message, Exception cause) {
                // Ends loading on failure and reports it to the listener when one is set.
                loading.set(false);
                if (listener != null) {
                    listener.onError(cause);
                }
            }
        });
    }

    /**
     * Check whether an account is loaded.
     */
    private boolean hasAccount() {
         return !ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull();
    }
}

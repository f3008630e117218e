/*
 * Wraps a server folder (SFFolder) for one account as a folder view model, turning the folder's
 * info, capabilities and provider type into permission checks. Flags that depend on connectivity
 * are DerivedValues computed from the network state plus those checks, while the rest are plain
 * SettableValues. Several view-state getters return the same field, so isChecked, isExpanded and
 * shouldSync all read offlineState. Changing offlineState runs syncChangeListener, which calls
 * addToSync or remove on the app event sink. The children collection is built lazily, and
 * createChild wires a newly created folder into the list screen and the cache.
 */
package com.bradarex.mvvm.folder2;

import app.analytics.EventAction;
import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;
import app.validation.DerivedValue;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValueListener;
import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemInfo;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollectionImpl;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.item2.AbstractItemViewModel;
import com.bradarex.mvvm.item2.ItemViewModelFactory;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.DismissRequest;
import com.bradarex.mvvm.services.ServiceLocator;

public class FolderViewModel2 extends AbstractItemViewModel implements FolderItem {
    /**
     * Data-type name that a Favorites capability must list for folders to support favorites,
     * unless its list is empty.
     */
    private static String FOLDER_DATA_TYPE = "Folder";
    /**
     * Computed on first access from createChildrenState; createChild and clone hand this
     * collection to other folder view models.
     */
    public final LazyValue<ItemCollection> childrenLoader = new LazyValue<ItemCollection>() {
        @Override
        protected ItemCollection compute() {
            return createChildrenState();
        }
    };
    /**
     * Kept typed as SFFolder for folder-only fields such as info, children, redirection and file
     * count.
     */
    protected final SFFolder folder;
    /**
     * Marked-for-sync flag, starting false; returned by isChecked and isExpanded, and watched by
     * syncChangeListener.
     */
    protected Settable<Boolean> offlineState = new SettableValue<Boolean>(false);
    /**
     * Returned by isShown; true only when the account is active, the folder can be downloaded, and
     * the folder is either marked offline or the device is connected.
     */
    public final DerivedValue<Boolean> downloadableState;
    protected Settable<Boolean> pinnedState = new SettableValue<Boolean>(false);
    protected Settable<String> titleState = new SettableValue<String>(null);
    /**
     * Returned by isLoading; must be true for syncChangeListener to act on an offline change, and
     * starts true.
     */
    protected Settable<Boolean> syncEnabledState = new SettableValue<Boolean>(true);
    protected Settable<Boolean> canCopyState = new SettableValue<Boolean>(false);
    protected Settable<Boolean> canAddState = new SettableValue<Boolean>(false);
    private final DerivedValue<Boolean> canCreateFolder;
    private final DerivedValue<Boolean> canSendState;
    private final DerivedValue<Boolean> canShareState;
    private final DerivedValue<Boolean> canNoteState;
    private final DerivedValue<Boolean> canUploadState;
    /**
     * Acts only while syncEnabledState is true: a change from true to false tracks an AddToSync
     * event and calls addToSync, and a change from false to true calls remove.
     */
    private ValueListener<Boolean> syncChangeListener = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean oldValue, Boolean newValue) {
            // Both values and syncEnabledState are unboxed, so none may be null; a change that
            // keeps the same value matches neither branch and does nothing.
            if (oldValue && !newValue && syncEnabledState.get()) {
                Log2.track(AppEvent.AddToSync, SessionState.single(), EventAction.Folder);
                ServiceLocator.getAppEventSink().addToSync(FolderViewModel2.this);
            } else if (!oldValue && newValue && syncEnabledState.get()) {
                ServiceLocator.getAppEventSink().remove(FolderViewModel2.this);
            }
        }
    };

    /**
     * constructor
     *
     * @param account       account used as a context of this model
     * @param folder        values of the folder
     */
    public FolderViewModel2(Account2 account, SFFolder folder) {
        super(account, folder);
        this.folder = folder;

        // Held in a final local so the anonymous compute below can read it.
        final ObservableValue<Boolean> accountState = account.getState();
        // Example: account active, download allowed, offline marked and device disconnected gives
        // true; the same folder unmarked while disconnected gives false.
        downloadableState = new DerivedValue<Boolean>(accountState, offlineState, ViewModelRegistry.getNetworkState().isConnected()) {

            @Override
            protected Boolean compute() {
                // The account state and the connectivity value are unboxed, so both must hold
                // non-null values.
                return accountState.get() && canDownloadItem() && (offlineState.get() || (Boolean) ViewModelRegistry.getNetworkState().isConnected().get());
            }
        };
        // From here on, toggling offlineState runs the sync listener.
        offlineState.addListener(syncChangeListener);
        // Returned by getNotDownloadable: connected and holding send permission from the folder
        // info.
        canSendState = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {

            @Override
            protected Boolean compute() {
                return (Boolean) ViewModelRegistry.getNetworkState().isConnected().get() && hasSendPermission();
            }
        };

        // Share needs connectivity plus hasRenamePermission, which combines sharing capabilities
        // with upload rights.
        canShareState = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {

            @Override
            protected Boolean compute() {
                return (Boolean) ViewModelRegistry.getNetworkState().isConnected().get() && hasRenamePermission();
            }
        };
        canNoteState = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {

            @Override
            protected Boolean compute() {
                return (Boolean) ViewModelRegistry.getNetworkState().isConnected().get() && hasNoteCapability();
            }
        };
        // Unlike the others it is given no sources: it combines canUpload with the account
        // context's upload setting.
        this.canUploadState = new DerivedValue<Boolean>() {

            @Override
            protected Boolean compute() {
                return canUpload() && getContext13().isUploadEnabled();
            }
        };
        // Connected and canAddFolderHere, which treats the root and connector ids specially.
        this.canCreateFolder = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {
            @Override
            protected Boolean compute() {
                return (Boolean) ViewModelRegistry.getNetworkState().isConnected().get() && canAddFolderHere();
            }
        };
    }

    /**
     * True only for an SF-provider folder whose redirection URI resolves to the proxy service
     * provider; hasCapability then asks the capability checker about that URI instead.
     */
    private boolean isProxyRedirected() {
        if (getProviderType() != ProviderType.PROVIDER_TYPE_SF) {
            return false;
        }
        return folder.getRedirection() != null && folder.getRedirection().getUri() != null && ProviderType.fromUri(folder.getRedirection().getUri()) == ProviderType.PROVIDER_TYPE_PROXYSERVICE;
    }

    /**
     * Pseudo-folder ids never allow notes; otherwise the ItemNote capability and upload rights are
     * both required.
     */
    private boolean hasNoteCapability() {
        if (ApiUtils.isPseudoFolderId(getId())) {
            return false;
        }
        if (!hasCapability(SFCapabilityName.ItemNote)) {
            return false;
        }
        return canUpload(); //If can't upload no Note allowed.
    }

    /**
     * The ids root, c-cifs and c-sp are compared ignoring case and defer to the account; any other
     * folder uses CanAddFolder from its info, with missing info or a null flag giving false.
     */
    private boolean canAddFolderHere() {
        if ("root".equalsIgnoreCase(getId())) {
            return account.canAddRootFolder();
        }
        if ("c-cifs".equalsIgnoreCase(getId())) {
            return account.canAddCifsFolder();
        }

        if ("c-sp".equalsIgnoreCase(getId())) {
            return account.canAddSharePointFolder();
        }

        SFItemInfo i = folder.getInfo();
        if (i == null) {
            return false;
        }

        return (i.getCanAddFolder() != null) && i.getCanAddFolder();
    }

    /**
     * Missing info or a null IsAStartFolder counts as not a start folder.
     */
    private boolean isStartFolder() {
        SFItemInfo i = folder.getInfo();
        if (i == null) {
            return false;
        }

        return (i.getIsAStartFolder() != null) && i.getIsAStartFolder();
    }

    /**
     * Checks the parent id, not this folder's own id, against the pseudo-folder ids; a null parent
     * id gives false.
     */
    private boolean hasReservedId() {
        String id = getParentId();
        return id != null && ApiUtils.isPseudoFolderId(id);
    }

    /**
     * Returns canAddState, which starts false and is not set elsewhere in this class.
     */
    @Override
    public ObservableValue<Boolean> getOfflineSetting() {
        return this.canAddState;
    }


    @Override
    public Settable<String> getTitle() {

        return this.titleState;
    }

    /**
     * Matches root or top ignoring case; a null id gives false.
     */
    @Override
    public boolean isRootOrTop() {
        String id = getId();
        return id != null && (id.equalsIgnoreCase("root") || id.equalsIgnoreCase("top"));
    }

    /**
     * Guards item and its id against null before the connector checks, which call item.getId()
     * directly.
     */
    @Override
    public boolean isConnector() {
        return (item != null) && (item.getId() != null) && (isCifsConnector() || isSharePointConnector());
    }

    @Override
    public ObservableValue<Boolean> getCanCreateFolder() {
        return this.canCreateFolder;
    }

    @Override
    public Settable isReadOnly() {
        return pinnedState;
    }

    /**
     * True for item id c-cifs or for this folder's id networkshareconnectors, both compared
     * ignoring case.
     */
    @Override
    public boolean isCifsConnector() {
        return "c-cifs".equalsIgnoreCase(item.getId()) || getId().equalsIgnoreCase("networkshareconnectors");
    }

    @Override
    public ObservableValue<Boolean> getCanShare() {
        return this.canShareState;
    }

    @Override
    public ObservableValue<Boolean> getCanUpload() {
        return this.canUploadState;
    }

    /**
     * Root and top never accept uploads; otherwise a non-null item and info with CanUpload true
     * are needed, and a null flag counts as false.
     */
    @Override
    public boolean canUpload() {
        if (isRootOrTop()) {
            return false;
        }
        if (item == null) {
            return false;
        }
        SFItemInfo i = this.getItemInfo();
        if (i == null) {
            return false;
        }
        return (i.getCanUpload() != null) && i.getCanUpload();
    }

    /**
     * special folders should not have copy option
     *
     * @return true if allowed
     */
    @Override
    protected boolean hasCopyPermission() {
        // Pseudo-folder ids are excluded before the inherited check.
        if (ApiUtils.isPseudoFolderId(getId())) {
            return false;
        }

        return super.hasCopyPermission();
    }


    @Override
    public ObservableValue<Boolean> getCanNote() {
        return this.canNoteState;
    }

    @Override
    public Settable<ItemCollection> getChildrenLoader() {
        return this.childrenLoader;
    }

    /**
     * Needs sharing access, which excludes the home folder, and CanSend true in the folder info.
     */
    @Override
    protected boolean hasSendPermission() {
        if (!hasSharingAccess()) {
            return false;
        }
        if (folder.getInfo() == null) {
            return false;
        }

        return folder.getInfo().getCanSend() != null && folder.getInfo().getCanSend();
    }


    @Override
    public Settable<Boolean> isLoading() {
        return this.syncEnabledState;
    }

    /**
     * Connectors and the account's home folder are never editable; other folders use the inherited
     * rule.
     */
    @Override
    public boolean isEditable() {
        if (isConnector()) {
            return false;
        }
        if (isHomeFolder()) {
            return false;
        }
        return super.isEditable();
    }

    @Override
    public boolean canScopedCopy() {
        return hasCapability(SFCapabilityName.ScopedCopy);
    }


    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconForId(this.getId());
    }

    /**
     * Uses the parent id, so a child of a pseudo folder is never a favorite; otherwise it needs
     * connectivity and the DirectAnonymousSharingSend capability.
     */
    @Override
    public boolean isFavorite() {
        if (hasReservedId()) {
            return false;
        }
        return (Boolean) ViewModelRegistry.getNetworkState().isConnected().get() && hasCapability(SFCapabilityName.DirectAnonymousSharingSend);
    }


    @Override
    public ObservableValue<Boolean> getCanCopy() {
        return this.canCopyState;
    }

    /**
     * Used by downloadableState; unlike canDownload it also requires the SF provider, and it
     * checks the home folder before reading info.
     */
    protected boolean canDownloadItem() {
        if (isReservedFolder()) {
            return false;
        }
        if (getProviderType() != ProviderType.PROVIDER_TYPE_SF) {
            return false;
        }
        if (folder.getInfo() == null) {
            return false;
        }

        return folder.getInfo().getCanDownload() != null && folder.getInfo().getCanDownload();
    }

    @Override
    public boolean isHomeFolder() {
        // Compared ignoring case with the account's home folder id.
        if (getId().equalsIgnoreCase(account.getHomeFolderId())) {
            return true;
        }
        return false;
    }

    @Override
    public SFItemInfo getItemInfo() {
        return this.folder.getInfo();
    }


    @Override
    public Settable isChecked() {
        return this.offlineState;
    }

    @Override
    public ObservableValue<Boolean> isShown() {
        return downloadableState;
    }

    @Override
    public ObservableValue<Boolean> getNotDownloadable() {
        return canSendState;
    }

    @Override
    protected boolean hasSharingAccess() {
        if (isReservedFolder()) {
            return false;
        }
        return super.hasSharingAccess();
    }

    /**
     * Start folders never allow deleting; others need CanDeleteCurrentItem true in the folder
     * info.
     */
    @Override
    protected boolean canDeleteChildItems() {
        SFItemInfo i = folder.getInfo();
        if (i == null) {
            return false;
        }

        if (isStartFolder()) {
            return false;
        }

        return (i.getCanDeleteCurrentItem() != null && i.getCanDeleteCurrentItem());
    }


    /**
     * Needs a request capability (AnonymousSharingRequest or SharingRequest) or a sharing
     * capability (AnonymousSharing or Sharing), together with upload rights; for example, Sharing
     * alone on a root folder gives false because canUpload is false there.
     */
    protected boolean hasRenamePermission() {
        boolean isSendAttachmentAllowed = hasCapability(SFCapabilityName.AnonymousSharingRequest) || hasCapability(SFCapabilityName.SharingRequest);

        boolean isShareAllowed = hasCapability(SFCapabilityName.AnonymousSharing) || hasCapability(SFCapabilityName.Sharing);

        return (isSendAttachmentAllowed || isShareAllowed) && canUpload();
    }

    protected boolean canTagMetadata() {
        return hasCapability(SFCapabilityName.MetadataTagging);
    }

    /**
     * Stand-alone accounts and folders without the Favorites capability never qualify. A
     * capability with an empty supported-types list covers all types; otherwise it must list
     * Folder. With info present, SF-provider folders qualify only when IsAStartFolder is
     * explicitly false, and other providers only when the parent id is not a pseudo-folder id.
     */
    @Override
    protected boolean hasFavoritesSupport() {
        if (account instanceof StandAloneAccount) {
            return false;
        }
        SFCapability capability = getCapability(SFCapabilityName.Favorites);
        if (capability == null) {
            return false;
        }
        if (!capability.getSupportedDataTypes().isEmpty() && !capability.getSupportedDataTypes().contains(FOLDER_DATA_TYPE)) {
            return false;
        }
        SFItemInfo i = getItemInfo();
        if (i == null) {
            return false;
        }
        if (getProviderType().equals(ProviderType.PROVIDER_TYPE_SF)) {
            return i.getIsAStartFolder() != null && !i.getIsAStartFolder();
        }

        return !hasReservedId();
    }

    /**
     * Returns null when the folder carries no children list, so childrenLoader yields null;
     * otherwise builds a collection for this account from the folder.
     */
    protected ItemCollection createChildrenState() {
        if (folder.getChildren() == null) {
            return null;
        }
        return new ItemCollectionImpl.Builder<>(account).build(folder);
    }

    public int getFileCount() {
        // A null file count reads as 0.
        return folder.getFileCount() == null ? 0 : folder.getFileCount();
    }


    @Override
    public Settable<Boolean> isExpanded() {
        return this.offlineState;
    }

    /**
     * Only the home folder counts as reserved.
     */
    protected boolean isReservedFolder() {
        if (isHomeFolder()) {
            return true;
        }
        return false;
    }

    /**
     * True for item id c-sp or for this folder's id sharepointconnectors, both compared ignoring
     * case.
     */
    public boolean isSharePointConnector() {
        return "c-sp".equalsIgnoreCase(item.getId()) || getId().equalsIgnoreCase("sharepointconnectors");
    }

    /**
     * Like canDownloadItem but without the provider check, and info is read before the home-folder
     * check.
     */
    @Override
    protected boolean canDownload() {
        SFItemInfo i = folder.getInfo();
        if (i == null) {
            return false;
        }

        if (isReservedFolder()) {
            return false;
        }

        return folder.getInfo().getCanDownload() != null && folder.getInfo().getCanDownload();
    }

    @Override
    public boolean canScopedMove() {
        return hasCapability(SFCapabilityName.ScopedMove);
    }


    /**
     * Creates the child through the inherited request. On success it wraps the new folder in a
     * view model, shows it in the list screen when that screen is on this folder, and tells the
     * cache store, and only then forwards the result to the caller.
     */
    @Override
    public void createChild(final String name, final BaseCallback<SFItem> callback) {
        // Read before the request so the cache update names the folder the child was created in.
        final String uri = this.getUri2().toString();
        super.createChild(name, new ForwardingCallback<SFItem>(callback) {
            @Override
            public void onSuccess(SFItem newFolder) {
                // When observeLoading is true, the new folder copies this folder's favorite flag.
                if ((Boolean) observeLoading().get()) {
                    newFolder.setFavorite(folder.getFavorite());
                }
                FolderItem folderViewModel = (FolderItem) ItemViewModelFactory.create(getContext13(), newFolder);
                // The new view model is given this folder's children collection.
                folderViewModel.getChildrenLoader().set(getChildrenLoader().get());
                FolderViewModel folderViewModel2 = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
                // Acts only when the list screen exists and its current folder has this folder's
                // id; the new node then takes the current folder's parent.
                if (folderViewModel2 != null && getId().equals(((FolderItem) folderViewModel2.getCurrentFolder().get()).getId())) {
                    folderViewModel.setParentFolder(((FolderItem) folderViewModel2.getCurrentFolder().get()).getParentFolder());
                    folderViewModel2.showNode(folderViewModel);
                }
                // A true result from the cache store posts a DismissRequest through the analytics
                // service.
                if (ServiceLocator.getCacheStore().onFolderCreated(account.getId(), newFolder.geturl().toString(), uri, newFolder.getName())) {
                    ServiceLocator.getAnalytics().post(new DismissRequest());
                }
                // The caller's success runs last, after the screen and cache updates.
                callback.onSuccess(newFolder);
            }
        });
    }

    /**
     * Builds a new view model from the same account and folder through the items factory, then
     * copies the parent and, only when already loaded, the children collection; all other fields
     * come from the factory.
     */
    @Override
    public FolderItem clone() {
        FolderItem ret = (FolderItem) com.bradarex.mvvm.items.ItemViewModelFactory.createItemViewModel(account, folder);
        ret.setParentFolder(getParentFolder());
        if (!getChildrenLoader().isNull()) {
            ret.getChildrenLoader().set(getChildrenLoader().get());
        }
        return ret;
    }

    @Override
    public SFFolder getSfItem() {
        return (SFFolder) this.item;
    }


    @Override
    protected boolean hasCapability(SFCapabilityName name) {
        // proxy-redirected folders take their capabilities from the redirect target
        if (this.isProxyRedirected()) {
            // A capability counts as present when the checker returns any entry for the redirect
            // URI and name.
            SFCapability cap = ServiceLocator.getCapabilityChecker().getCapability(folder.getRedirection().getUri().toString(), name);
            return cap != null;
        } else {
            return super.hasCapability(name);
        }
    }

    @Override
    public boolean isLocked() {
        return false;
    }
}

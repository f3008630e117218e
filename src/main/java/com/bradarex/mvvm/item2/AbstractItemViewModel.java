/*
 * Wraps one server item and its account as a list item, exposing permission flags as observable
 * booleans that recompute when network connectivity changes. Each flag combines connectivity,
 * capability lookups through the service locator, account settings and the item info of the item's
 * parent folder. Server operations (favorite toggle, delete, rename, description update) run
 * through the preferences service with forwarding callbacks. On success these callbacks patch the
 * wrapped item in place and post messages or refresh requests to the analytics bus. The parent
 * folder is attached after construction through setParentFolder and may stay null, so the
 * parent-id and refresh logic check it first.
 */
package com.bradarex.mvvm.item2;

import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFFavorite;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemInfo;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.pelvaro.sharefile.api.models.SFZoneType;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.favorites.FavoritesFolder;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.links.NetworkShareLink;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.search.SearchContract;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.share2.ShareFileHolder;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.validation.ConstantValue;
import app.validation.DerivedValue;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.ValidatedValue;
import app.validation.ValidationException;
import app.validation.Validator;
import app.log.core.Log2;
import app.resources.ResourceIds;

public abstract class AbstractItemViewModel implements Item {
    protected final Account2 account;
    protected final SFItem item;
    /**
     * Stays null until setParentFolder is called; getParentId then falls back to the item's own
     * parent, and refresh posting is skipped or sends a null URI.
     */
    protected FolderItem parentFolder = null;
    /**
     * Each flag is built with the connectivity observable as its dependency, so observers see it
     * flip when the device goes offline or online.
     */
    protected  final DerivedValue<Boolean> canDeleteChildren, canCopy, canMove , canRename,
            canAddToFavorites, canShareAnonymously;
    /**
     * Computed on first read from whether the item carries a favorite object, then set directly by
     * FavoriteCallback after a toggle so the UI updates without a reload.
     */
    protected final LazyValue<Boolean> favoriteState;
    private Validator<String> descriptionValidator;

    protected AbstractItemViewModel(final Account2 account, SFItem item) {
        // Both checks run before any field is assigned, so every constructed instance has a
        // non-null item and account.
        if (item == null) {
            throw new ValidationException("Item");
        }
        if (account == null) {
            throw new ValidationException("Account");
        }

        this.account = account;
        this.item = item;

        // Connectivity is read first, so the parent-info lookup in canDeleteChildItems runs only
        // while connected.
        canDeleteChildren = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {
            @Override
            protected Boolean compute() {
                return ViewModelRegistry.getNetworkState().isConnected().get() && canDeleteChildItems();
            }
        };

        canCopy = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {
            @Override
            protected Boolean compute() {
                return ViewModelRegistry.getNetworkState().isConnected().get() && hasCopyPermission();
            }
        };

        canMove = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {
            @Override
            protected Boolean compute() {
                return ViewModelRegistry.getNetworkState().isConnected().get() && hasMovePermission();
            }
        };
        canRename = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {
            @Override
            protected Boolean compute() {
                return ViewModelRegistry.getNetworkState().isConnected().get() && hasRenamePermission();
            }
        };

        // Accepts null and any description of up to 4000 characters; a 4001-character string
        // reports the localized revise-details message through the callback and returns false.
        descriptionValidator = new ValidatedValue<String>(item.getDescription()) {
            @Override
            public boolean accepts(String value, Validator.ValidationCallback callback) {
                if (value != null && value.length() > 4000) {
                   callback.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strPlsReviseDetails));
                   return false;
                }
                return true;
            }
        };
        // Besides connectivity and favorites support, the service's on-prem check for the context
        // id must return false.
        canAddToFavorites = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {
            @Override
            protected Boolean compute() {
                return ViewModelRegistry.getNetworkState().isConnected().get() && hasFavoritesSupport()
                        && !ServiceLocator.getMdxService().isOnPremAccount(getContext13().getId());
            }
        };

        favoriteState = new LazyValue<Boolean>() {
            @Override
            protected Boolean compute() {
                return item.getFavorite() != null;
            }
        };
        // Unlike the other flags, sharing access is checked before connectivity; either
        // anonymous-sharing capability suffices, and a restricted account always gets false.
        canShareAnonymously = new DerivedValue<Boolean>(ViewModelRegistry.getNetworkState().isConnected()) {
            @Override
            protected Boolean compute() {
                    return hasSharingAccess()
                        && ViewModelRegistry.getNetworkState().isConnected().get()
                        && (hasCapability(SFCapabilityName.AnonymousSharingSend) || hasCapability(SFCapabilityName.AnonymousSharing))
                        && !account.isRestricted();
            }
        };
    }

    /**
     * Returns the parent folder URI as a string, or an empty string for search results and search
     * contracts, and for items with no parent folder or no parent URI; it never returns null.
     */
    public static String getLocationUrl(Item theItem){
        if( !(theItem instanceof SearchResultsView) && !(theItem instanceof SearchContract) ) {
            if (theItem.getParentFolder() != null && theItem.getParentFolder().getUri2() != null) {
                return theItem.getParentFolder().getUri2().toString();
            }
        }
        return "";
    }


    /**
     * Rename needs both the rename capability and permission to delete children of the parent
     * folder.
     */
    private boolean hasRenamePermission() {
        return hasCapability(SFCapabilityName.ItemRename) && canDeleteChildItems();
    }

    /**
     * Decorates the caller's callback with user feedback; add selects between the add and remove
     * messages and decides what is stored on success.
     */
    private class FavoriteCallback  extends ForwardingCallback {
        private final boolean add;

        public FavoriteCallback(BaseCallback callback, boolean add) {
            super(callback);
            this.add = add;
        }

        @Override
        public void onError(int code, String reason, Exception error) {
            // The failure message is posted before the error is forwarded, so the user sees it
            // even if the caller's callback does nothing.
            String message = ServiceLocator.getStringResolver().getString(add ? ResourceIds.strAddFavoriteFail : ResourceIds.strRemoveFavoriteFail);
            ServiceLocator.getAnalytics().post(new ActionButton(null, message, -1));
            super.onError(code, reason, error);
        }

        @Override
        public void onSuccess(Object result) {
            final String message = ServiceLocator.getStringResolver().formatString(
                    (add ? ResourceIds.strAddFavoriteSuccess : ResourceIds.strRemoveFavoriteSuccess), item.getName()
            );
            if (add) {
                // Adding records a "ui_favorite" interaction for the account.
                ServiceLocator.getCacheStore().saveValue(account.getId(), "ui_favorite");
            }
            // On add the result is cast to a favorite and stored on the item; on remove the
            // favorite is cleared, which keeps a later lazy recompute consistent with
            // favoriteState.
            item.setFavorite(add? (SFFavorite) result : null);
            favoriteState.set(add);

            // Asks listeners to refresh the parent folder so its listing reflects the new favorite
            // state.
            if(getParentFolder()!=null) {
                ServiceLocator.getAnalytics().post(new TitledRequest(getParentFolder().getUri2().toString()));
            }
            ServiceLocator.getAnalytics().post(new ActionButton(null, message, -1));
            super.onSuccess(result);
        }
    }

    /**
     * Returns the copy flag as this state.
     */
    @Override
    public ObservableValue<Boolean> getDisabled() {
        return canCopy;
    }

    private final ConstantValue<Boolean> shownState = new ConstantValue<>(true);

    /**
     * Server items are always shown; list rows override this with their own state.
     */
    @Override
    public ObservableValue<Boolean> getVisibleState() {
        return shownState;
    }

    @Override
    public FolderItem getParentFolder() {
        return parentFolder;
    }

    /**
     * Returns the add-to-favorites flag as this state.
     */
    @Override
    public ObservableValue<Boolean> getNotDeletable() {
        return canAddToFavorites;
    }

    @Override
    public ArrayList<SFMetadata> getMetadata() {
        return item.getMetadata();
    }

    /**
     * Returns the delete-children flag as this state.
     */
    @Override
    public ObservableValue<Boolean> getNotEditable() {
        return canDeleteChildren;
    }

    /**
     * Returns the rename flag as this state.
     */
    @Override
    public ObservableValue<Boolean> getNotMovable() {
        return canRename;
    }

    @Override
    public String getSubtitle() {
        return item.getPath();
    }

    /**
     * Returns the anonymous-sharing flag as this state.
     */
    @Override
    public ObservableValue<Boolean> getNotRenamable() {
        return canShareAnonymously;
    }

    @Override
    public String getParentId() {

        // Resolution order: favorites folder uses the item's own parent id, a network share link
        // derives the id from its link URL, any other parent folder uses its id, then the item's
        // own parent is used, reading a symbolic link's target when that parent is one. Null is
        // returned and an error logged only when all of these are absent.
        Item pf = getParentFolder();

        if(pf instanceof FavoritesFolder && item.getParent()!=null) {
            return item.getParent().getId();
        }

        if (pf != null) {
            if (pf instanceof NetworkShareLink) {
               return com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUrl(((NetworkShareLink) pf).getLink().toString());
            }else {
                return  pf.getId();
            }
        }

        if(item != null && item.getParent() !=null){
            SFODataObject parent = item.getParent();
            if(parent instanceof  SFSymbolicLink){
                return com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUri(((SFSymbolicLink)parent).getLink());
            } else {
                return parent.getId();
            }
        }

        Log2.error("ItemViewModel",new Exception("Failed to determine parent for item"));
        return null;
    }

    @Override
    public boolean isExpandable() {
        // True only when the zone and its type are present and the type is PrivateZeroKnowledge;
        // any null in the chain yields false.
        return item.getZone() != null
                && item.getZone().getZoneType() != null
                && item.getZone().getZoneType().equalsEnum(SFZoneType.PrivateZeroKnowledge);
    }

    @Override
    public ObservableValue<Boolean> getNotShareable() {
        return canMove;
    }

    @Override
    public String getThumbnailUrl() {
        return item.getDescription();
    }

    @Override
    public String getLocalPath() {
        return null;
    }

    @Override
    public boolean isHidden() {
        // A null hidden flag counts as not hidden.
        return item.getIsHidden()!=null && item.getIsHidden();
    }

    @Override
    public String getItemId() {
        return item.getStreamID();
    }

    /**
     * Copy needs the copy capability and download permission on the parent folder.
     */
    protected boolean hasCopyPermission() {
        return hasCapability(SFCapabilityName.Copy) && canDownload();
    }

    /**
     * Sending needs basic sharing access plus a true can-send flag on the parent folder's info; a
     * parent that is not a folder yields false.
     */
    protected boolean hasSendPermission() {
        if (!hasSharingAccess()) {
            return false;
        }
        SFItemInfo pi = getParentItemInfo();
        if (pi == null) {
            return false;
        }
        return pi.getCanSend()!=null && pi.getCanSend();
    }

    @Override
    public String getCreatorFirstName() {
        return this.item.getCreatorFirstName();
    }

    @Override
    public String getCreatorLastName() {
        return this.item.getCreatorLastName();
    }

    /**
     * A capability counts as present whenever the checker returns any non-null object for this
     * item.
     */
    protected boolean hasCapability(SFCapabilityName capability) {
        SFCapability found = ServiceLocator.getCapabilityChecker().getCapability(this, capability);
        return found != null;
    }

    @Override
    public boolean isEditable() {
        return !ServiceLocator.getContextLabelSource().isBlocked();
    }

    @Override
    public URI getUri() {
        return item.geturl();
    }

    @Override
    public ProviderType getProviderType() {
        return  ProviderType.fromUri(item.geturl());
    }

    @Override
    public void setParentFolder(FolderItem parent) {
        parentFolder = parent;
    }

    @Override
    public String getId() {
        return item.getId();
    }

    @Override
    public String getName() {
        // Falls back to the file name when the display name is null; when both are null an error
        // is logged and null is returned.
        if(item.getName() == null && item.getFileName() == null){
            Log2.error("ItemViewModel", "Item doesn't have name", new Exception("Item doesn't have name"));
        }

        return item.getName() == null ? item.getFileName() : item.getName();
    }

    @Override
    public boolean isSelected() {
        return hasCapability(SFCapabilityName.ItemDescription);
    }

    @Override
    public Date getModifiedDate() {
        return item.getProgenyEditDate();
    }

    protected boolean hasMovePermission() {
        return hasCapability(SFCapabilityName.Move) && canDownload() && canDeleteChildItems();
    }

    /**
     * Delegates to the parent folder's info; subclasses can override it, and isAvailable reads
     * through this hook.
     */
    protected SFItemInfo getItemInfo() {
        return getParentItemInfo();
    }

    @Override
    public long getSize() {
        // A missing size is reported as zero bytes.
        return (item.getFileSizeBytes() == null) ? 0 : item.getFileSizeBytes();
    }

    @Override
    public Validator<String> getLabel() {
        return descriptionValidator;
    }

    @Override
    public boolean isAvailable() {
        // Reads getItemInfo up to three times; a null info or null flag yields false.
        return getItemInfo() != null &&
                getItemInfo().getCanManagePermissions() != null &&
                getItemInfo().getCanManagePermissions();
    }

    public SFItem getSfItem() {
        return item;
    }

    @Override
    public ObservableValue<Boolean> observeLoading() {
        return favoriteState;
    }

    /**
     * Returns the info of the direct parent when that parent is a folder.
     *
     * @return instance of the parent SFItemInfo or null if none is defined.
     */
    protected SFItemInfo getParentItemInfo() {
        // Returns null both when there is no parent and when the parent is not a folder.
        SFItem parent = item.getParent();
        if (parent == null) {
            return null;
        }
        return (parent instanceof SFFolder) ? ((SFFolder)parent).getInfo() : null;
    }

    /**
     * Verify all needed settings/capabilities to show the sharing options.
     *
     * @return true if all settings/capabilities are good for basic file
     * sharability.
     */
    protected boolean hasSharingAccess() {
        // The account must allow sharing or client send before any capability is consulted; after
        // that any one of the four sharing capabilities is enough.
        if (!account.canShare() && ! account.isClientSendEnabled()) {
            return false;
        }
        final boolean hasSend = hasCapability(SFCapabilityName.SharingSend) || hasCapability(SFCapabilityName.AnonymousSharingSend);
        final boolean hasShare = hasCapability(SFCapabilityName.AnonymousSharing) || hasCapability(SFCapabilityName.Sharing);
        return (hasSend || hasShare);
    }

    @Override
    public void fetchDetails(BaseCallback<SFODataObject> callback) {
        // Toggles the favorite: reading favoriteState computes it on first use, then the opposite
        // server call is made with the matching callback.
        if (observeLoading().get()) {
            ServiceLocator.getPreferences().removeFavorite(this, new FavoriteCallback(callback, false));
        }  else  {
            ServiceLocator.getPreferences().addFavorite(this, new FavoriteCallback(callback, true));
        }

    }

    protected boolean canDeleteChildItems() {
        // A parent that is not a folder, or a null flag, means children cannot be deleted.
        SFItemInfo pi = getParentItemInfo();
        if (pi == null) {
            return false;
        }
        return pi.getCanDeleteChildItems()!=null && pi.getCanDeleteChildItems();

    }

    protected boolean hasFavoritesSupport() {
        // The favorites capability must list this item's data type, taken from
        // getSupportedDataType, among its supported types.
        final SFCapability capability = getCapability(SFCapabilityName.Favorites);
        return capability != null && capability.getSupportedDataTypes().contains(getSupportedDataType());
    }

    @Override
    public void shareItem() {
        // Wraps this item in a one-element list so the selection share action can be reused for a
        // single item.
        final List<Item> items = Collections.singletonList((Item) this);
        ServiceLocator.getAnalytics().post((new ShareFileHolder(ServiceLocator.getSelectionActions().createShareItems(items))));
    }

    protected boolean canDownload() {
        SFItemInfo pi = getParentItemInfo();
        return pi != null && pi.getCanDownload() != null && pi.getCanDownload();
    }

    @Override
    public boolean isOffline() {
        return true;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    protected String getSupportedDataType() {
        return "";
    }

    @Override
    public SFCapability getCapability(SFCapabilityName capability) {
        return ServiceLocator.getCapabilityChecker().getCapability(this, capability);
    }

    @Override
    public Date getCreatedDate() {
        return this.item.getCreationDate();
    }

    @Override
    public Account2 getAccount() {
        return this.account;
    }

    @Override
    public void listChildren(BaseCallback c) {
        // Deletes the item; on success the caller is notified first, then an app refresh runs and
        // a refresh request is posted for the parent URI, using a symbolic link's target when the
        // parent is one and null when there is no parent.
        ServiceLocator.getPreferences().delete(this, new ForwardingCallback(c) {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);

                ServiceLocator.getAppEventSink().refresh();
                URI pfUri = null;
                if(parentFolder != null){
                    if (parentFolder instanceof SymbolicLink) {
                        pfUri = ((SymbolicLink)parentFolder).getLink();
                    } else {
                        pfUri = parentFolder.getUri2();
                    }
                }
                ServiceLocator.getAnalytics().post(new TitledRequest(pfUri!= null? pfUri.toString():null, true));
            }
        });
    }

    protected void post(ViewModel.ViewModelTag value){
        ServiceLocator.getAnalytics().post(value);
    }

    protected void dispatch(ViewModel.ViewModelTag value) {
        post(value);
    }

    public Account2 getContext() {
        return account;
    }

    @Override
    public void createChild(String name, final BaseCallback<SFItem> c) {
        // Renames on the server; on success the returned name is written to both name and file
        // name, and stream id, URL and parent are copied so the local item matches the renamed
        // one.
        ServiceLocator.getPreferences().rename(this,name, new ForwardingCallback<SFItem>(c){
            @Override
            public void onSuccess(SFItem result) {
                item.setName(result.getName());
                item.setFileName(result.getName());
                item.setStreamID(result.getStreamID());
                item.seturl(result.geturl());
                item.setParent(result.getParent());
                c.onSuccess(result);
            }
        });
    }

    @Override
    public void updateDetails(BaseCallback<SFItem> callback) {
        // Stores the new description before notifying the caller, then asks listeners to refresh
        // the parent folder.
        ServiceLocator.getPreferences().updateDescription(this, new ForwardingCallback<SFItem>(callback) {
            @Override
            public void onSuccess(SFItem result) {
                item.setDescription(result.getDescription());
                callback.onSuccess(result);
                if(getParentFolder()!=null) {
                    ServiceLocator.getAnalytics().post(new TitledRequest(getParentFolder().getUri2().toString()));
                }
            }
        });
    }
}

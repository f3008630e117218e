/*
 * Adapts one search hit and the account it belongs to into the SearchContract item interface, so
 * search rows can be handled like other items. Identity, name, subtitle, size, creation date and
 * thumbnail are read straight from the wrapped result. The ObservableValue getters all return one
 * shared constant false. Most other queries return fixed values, and several actions have empty
 * bodies. getUri picks its source from a network-state setting, and getProviderType is derived
 * from that URI. Parent-folder access throws, so a search hit is never attached to a folder tree.
 */
package com.bradarex.mvvm.search;

import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.pelvaro.sharefile.api.models.SFSearchResult;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;

import app.callbacks.BaseCallback;
import app.validation.ConstantValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.Validator;
import app.log.core.Log2;

public abstract class SearchItemViewModel implements SearchContract {
    /**
     * The result and the account are set once in the constructor, and every getter below reads
     * from them without replacing them.
     */
    final protected SFSearchResult searchResult;
    final protected Account2 account;
    /**
     * Starts false and is the only mutable state in this class; getEnabledState hands out this
     * same instance, so a caller's change is seen by every later caller.
     */
    protected Settable<Boolean> enabledState = new SettableValue<>(false);
    /**
     * A single constant false shared by every ObservableValue getter here, such as visibility,
     * loading, selection and the not-editable, not-deletable, not-movable and not-shareable flags,
     * so all of them report one unchanging value.
     */
    public final ConstantValue<Boolean> falseValue = new ConstantValue<Boolean>(false);

    public SearchItemViewModel(Account2 account, SFSearchResult searchResult) {
        this.searchResult = searchResult;
        this.account = account;
    }

    @Override
    public Validator<String> getLabel() {
        return null;
    }

    @Override
    public String getParentId() {
        // Gives the parent id string from the result even though getParentFolder throws, so
        // callers can know the parent's id but cannot get a FolderItem for it.
        return searchResult.getParentID();
    }

    @Override
    public String getLocalPath() {
        return null;
    }

    @Override
    public ObservableValue<Boolean> getVisibleState() {
        return falseValue;
    }

    @Override
    public Settable<Boolean> getEnabledState() {
        return enabledState;
    }

    @Override
    public String getItemId() {
        // Item id is the result's stream id, while getId below uses the result's item id; the two
        // are separate values and should not be swapped.
        return searchResult.getStreamID();
    }

    @Override
    public String getCreatorFirstName() {
        return searchResult.getCreatorFirstName();
    }

    // Builds the URL from the account when the setting is on, otherwise uses the one from the search result
    @Override
    public URI getUri() {
        URI defaultUri = null;
        // The setting is read on every call, so toggling it changes the URI returned by later
        // calls without rebuilding the view model.
        if (ViewModelRegistry.getNetworkState().useDefaultUrls().getValue()) {
            try {
                // Built from getId(), the item id, not the stream id; if building fails the
                // exception is logged and the method returns null.
                defaultUri = ServiceLocator.getPreferences().getApiClient(account).getDefaultUrl(getId());
            } catch (URISyntaxException e) {
                Log2.error("SearchItemResult", e);
            }
        } else {
            defaultUri = searchResult.geturl();
        }
        return defaultUri;
    }

    @Override
    public void setParentFolder(FolderItem parent) {
        // Throws unconditionally, so any code that walks parents must stop at search rows before
        // calling this.
        throw new RuntimeException("Search items can't have parents");
    }

    @Override
    public FolderItem getParentFolder() {
        throw new RuntimeException("Search items can't have parents");
    }

    @Override
    public String getId() {
        return searchResult.getItemID();
    }

    @Override
    public String getName() {
        // Falls back in order from display name to file name to a fixed literal. For example, a
        // null display name with file name "a.txt" gives "a.txt", and both null give the literal,
        // so this method never returns null.
        String displayName = searchResult.getDisplayName();
        if (displayName == null) {
            displayName = searchResult.getFileName();
        }
        if (displayName == null) {
            displayName = "null name";
        }
        return displayName;
    }

    @Override
    public String getSubtitle() {
        return searchResult.getParentSemanticPath();
    }

    @Override
    public ArrayList<SFMetadata> getMetadata() {
        return null;
    }

    @Override
    public String getThumbnailUrl() {
        // The thumbnail URL is taken from the result's details field.
        return searchResult.getDetails();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public Account2 getAccount() {
        return account;
    }

    @Override
    public Date getCreatedDate() {
        return searchResult.getCreationDate();
    }

    @Override
    public ObservableValue<Boolean> getNotDownloadable() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getSelectedState() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getNotEditable() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getNotDeletable() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getNotRenamable() {
        return falseValue;
    }

    /**
     * Search rows are never shown as favourites.
     */
    @Override
    public ObservableValue<Boolean> observeLoading() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getNotMovable() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getDisabled() {
        return falseValue;
    }

    @Override
    public com.bradarex.mobile.shared.dataobjects.ProviderType getProviderType() {
        // Derived from getUri each time, so it follows the same setting and may be handed a null
        // URI when building the default URL failed.
        return com.bradarex.mobile.shared.dataobjects.ProviderType.fromUri(getUri());
    }

    @Override
    public SFCapability getCapability(SFCapabilityName sfCapabilityName) {
        return null;
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    @Override
    public Date getModifiedDate() {
        return null;
    }

    @Override
    public long getSize() {
        // A null size from the result is reported as 0 rather than unboxed, which would throw; for
        // example, null gives 0 and 2048 gives 2048.
        return searchResult.getSize() == null ? 0 : searchResult.getSize();
    }

    @Override
    public void updateDetails(BaseCallback<SFItem> callback) {

    }

    @Override
    public void fetchDetails(BaseCallback callback) {
        // Throws unconditionally, so detail loading must not be triggered on search rows.
        throw new RuntimeException("Search items can't be favorited");
    }

    @Override
    public void listChildren(BaseCallback callback) {

    }

    @Override
    public ObservableValue<Boolean> getNotShareable() {
        return falseValue;
    }

    @Override
    public void shareItem() {

    }

    @Override
    public void createChild(String name, BaseCallback<SFItem> callback) {

    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public boolean isSelectable() {

        return false;
    }

    @Override
    public boolean isSelected() {

        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }
}

/*
 * Abstract base for the synthetic folder that holds search results. It gives the folder the fixed
 * id "search_results", the same literal as its parent id, and a name resolved once at
 * construction. Its settable flags are separate per-instance values, while most capability and
 * permission observables return one constant false. Subclasses fill items, getSize sums their
 * sizes, and getProviderType uses the URI the subclass supplies. The stream id and the parent
 * folder both throw.
 */
package com.bradarex.mvvm.search;

import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemInfo;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.BaseCallback;
import app.validation.ConstantValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.Validator;
import app.log.core.Log2;
import app.resources.ResourceIds;

public abstract class SearchResultsViewModel implements SearchResultsView {
    /**
     * Protected so subclasses can set it; getQuery returns whatever value was stored last.
     */
    protected String query;
    private String id;
    /**
     * Resolved once in the constructor, so getName keeps returning that string even if the
     * resources change later.
     */
    private String name;
    private final ConstantValue<Boolean> falseValue = new ConstantValue<Boolean>(false);
    /**
     * Left null by this class and created by subclasses; getSize treats null as an empty list.
     */
    protected List<Item> items;
    /**
     * isExpanded, isChecked and isReadOnly each return their own instance.
     */
    private Settable<Boolean> flagState = new SettableValue<>(false);
    /**
     * Like the other flags, these start false and are never written by this class; callers change
     * them through the returned Settable.
     */
    private Settable<Boolean> checkedState = new SettableValue<>(false);
    private Settable<Boolean> readOnlyState = new SettableValue<>(false);
    /**
     * Starts null, and nothing here sets it, so getTitle yields null until a caller sets it.
     */
    private Settable<String> titleState = new SettableValue<>(null);
    /**
     * Starts true and is public and mutable; isLoading returns it, while observeLoading returns
     * the constant false, so the two can disagree.
     */
    public Settable<Boolean> loadingState = new SettableValue<>(true);
    protected Account2 account;

    /**
     * Package-private, so only classes in this package can construct a subclass.
     */
    SearchResultsViewModel(Account2 account, String query) {
        this.query = query;
        // The same literal is returned by getParentId, so the folder reports its own id as its
        // parent id.
        this.id = "search_results";
        new SFItemInfo();
        // The name is looked up through the service locator's string resolver.
        this.name = ServiceLocator.getStringResolver().getString(ResourceIds.strSearch);
        this.account = account;
    }

    @Override
    public ObservableValue<Boolean> getCanShare() {
        return falseValue;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public Validator<String> getLabel() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void shareItem() {

        // Sharing only writes a log line; no share action takes place.
        Log2.info("Can't share search results");
    }

    @Override
    public Settable<Boolean> isExpanded() {
        return flagState;
    }

    @Override
    public Settable<Boolean> isChecked() {
        return checkedState;
    }

    @Override
    public Settable<Boolean> isReadOnly() {
        return readOnlyState;
    }

    @Override
    public Settable<Boolean> isLoading() {
        return loadingState;
    }

    @Override
    public Settable<String> getTitle() {
        return titleState;
    }

    @Override
    public String getItemId() {
        // Throws unconditionally, so callers that need an identifier for this folder must use
        // getId.
        throw new RuntimeException("Fake Search Results folder, no stream id");
    }

    @Override
    public void setParentFolder(FolderItem parent) {
        throw new RuntimeException("Search items can't have parents");
    }

    @Override
    public FolderItem getParentFolder() {
        throw new RuntimeException("Search items can't have parents");
    }

    @Override
    public int getIcon() {
        // Uses the folder-type icon, so the results container looks like an ordinary folder.
        return ServiceLocator.getConnectorRegistry().getIconResource(StringResources.ItemType.FOLDER);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public ArrayList<SFMetadata> getMetadata() {
        return null;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    @Override
    public ObservableValue<Boolean> isShown() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> observeLoading() {
        return falseValue;
    }

    @Override
    public String getLocalPath() {
        return null;
    }

    @Override
    public long getSize() {
        // Adds the sizes of all child rows. For example, rows of 10, 0 and 25 give 35, and a
        // search row with a null size counts as 0; a null items list gives 0.
        long cumulativeSize = 0;
        if (items != null) {
            for (Item item : items) {
                long ts = item.getSize();
                cumulativeSize += ts;
            }
        }
        return cumulativeSize;
    }

    @Override
    public ObservableValue<Boolean> getCanCopy() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getNotDownloadable() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getOfflineSetting() {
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
    public ObservableValue<Boolean> getNotMovable() {
        return falseValue;
    }

    @Override
    public boolean isHomeFolder() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public Account2 getAccount() {
        return account;
    }

    @Override
    public ObservableValue<Boolean> getDisabled() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getVisibleState() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanCreateFolder() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanNote() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getCanUpload() {
        return falseValue;
    }

    @Override
    public ObservableValue<Boolean> getNotShareable() {
        return falseValue;
    }

    @Override
    public com.bradarex.mobile.shared.dataobjects.ProviderType getProviderType() {
        // getUri is supplied by the subclass; for SearchResultsFolderViewModel it is the results
        // object's URL.
        return com.bradarex.mobile.shared.dataobjects.ProviderType.fromUri(getUri());
    }

    @Override
    public boolean isRootOrTop() {
        return false;
    }

    @Override
    public boolean isConnector() {
        return false;
    }

    @Override
    public SFCapability getCapability(SFCapabilityName sfCapabilityName) {
        return null;
    }

    @Override
    public boolean isCifsConnector() {
        return false;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean canUpload() {
        return false;
    }

    @Override
    public boolean isSelected() {

        return false;
    }

    @Override
    public String getCreatorFirstName() {
        return null;
    }

    @Override
    public void updateDetails(BaseCallback<SFItem> callback) {

    }

    @Override
    public String getParentId() {
        // Matches the id set in the constructor, so this folder's parent id equals its own id.
        return "search_results";
    }

    @Override
    public void fetchDetails(BaseCallback callback) {

    }

    @Override
    public FolderItem clone() {
        return null;
    }

    @Override
    public void listChildren(BaseCallback callback) {

    }

    @Override
    public void createChild(String name, BaseCallback<SFItem> callback) {

    }
}

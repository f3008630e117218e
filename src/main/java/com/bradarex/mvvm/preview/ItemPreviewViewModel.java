/*
 * Base preview view model that wraps one Item and answers most queries by reading it or forwarding
 * to it. States the item does not supply return one constant false value. The secondary and
 * tertiary states are local settable flags that start false. Equality and hashing go by item id,
 * so previews of the same item are equal whatever their subclass. Subclasses override the state
 * getters and setPreviewing.
 */
package com.bradarex.mvvm.preview;

import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFItem;
import com.bradarex.mobile.AppConfig;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.TempFileViewModel;
import com.bradarex.mvvm.item2.Item;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.ConstantValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.Validator;

public abstract class ItemPreviewViewModel implements PreviewViewModel {
    private final Item item;
    /**
     * Shared constant false returned by getDefaultState, getPreviewState, getFallbackState and
     * getHiddenState unless a subclass overrides them.
     */
    protected final ConstantValue<Boolean> defaultState = new ConstantValue<>(false);
    /**
     * Local flags, not linked to the item. They are returned directly, so callers can set them.
     */
    protected Settable<Boolean> secondaryState = new SettableValue<>(false);
    protected Settable<Boolean> tertiaryState = new SettableValue<>(false);

    public ItemPreviewViewModel(Item item) {
        this.item = item;
    }

    @Override
    public boolean isLocked() {
        return item.getNotEditable().get();
    }

    @Override
    public Item getItemViewModel() {
        return item;
    }

    @Override
    public Settable<Boolean> getTertiaryState() {
        return tertiaryState;
    }

    @Override
    public ObservableValue<Boolean> getDefaultState() {
        return defaultState;
    }

    @Override
    public ObservableValue<Boolean> getPreviewState() {
        return defaultState;
    }

    @Override
    public boolean isPreviewable() {
        return false;
    }

    @Override
    public void loadItem(BaseCallback<SFItem> callback) {
        // Both load methods hand the callback to the item, which reports the result
        // asynchronously. This class keeps no copy of it.
        item.updateDetails(callback);
    }

    @Override
    public Account2 getSession() {
        return item.getAccount();
    }


    @Override
    public String getCreationDateText() {
        Log2.debug("ItemPreviewViewModel-ZZZ", "getCreationDate: " + item.getCreatedDate() + " format: " + ViewModel.dateTimeFormat.toString());
        // A null creation date gives null, not a formatted string. Otherwise the shared
        // ViewModel.dateTimeFormat is applied. The debug lines around it log the raw date and the
        // result.
        String formattedDate = item.getCreatedDate() == null ? null : ViewModel.dateTimeFormat.format(item.getCreatedDate());
        Log2.debug("ItemPreviewViewModel-ZZZ", "formatted date: " + formattedDate);
        return formattedDate;
    }

    @Override
    public void loadDetails(BaseCallback callback) {
        item.fetchDetails(callback);
    }

    @Override
    public boolean isShared() {
        return item.isAvailable();
    }

    @Override
    public boolean isFileItem() {
        // Only items that are TempFileViewModel instances count as file items.
        return item instanceof TempFileViewModel;
    }

    @Override
    public boolean equals(Object other) {
        // Accepts any PreviewViewModel, not just this class, so different subclasses wrapping the
        // same item compare equal.
        if (!(other instanceof PreviewViewModel)) {
            return false;
        }

        PreviewViewModel otherModel = (PreviewViewModel)other;
        // Calls equals on this item's id, so a null id here throws NullPointerException instead of
        // returning false.
        return item.getId().equals(otherModel.getId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. Equal ids give equal hashes, matching equals.
        return item.getId() == null ? 0 : item.getId().hashCode();
    }

    @Override
    public String getId() {
        return item.getId();
    }

    @Override
    public boolean isMetadataTaggable() {
        // Three checks run in order: the app-wide metadata setting, current connectivity, then the
        // item's MetadataTagging capability. The first one that fails returns false. For example,
        // metadata enabled and connected but with no capability gives false.
        boolean metadataEnabled = AppConfig.getInstance().isMetadataEnabled();
        if (!metadataEnabled) {
            return false;
        }

        if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
            return false;
        }

        // Any non-null capability object counts. Its contents are not checked.
        Object cap = getItemViewModel().getCapability(SFCapabilityName.MetadataTagging);

        if (cap != null ) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public boolean isFolder() {
        // The folder answer is the item's isSelected result.
        return item.isSelected();
    }

    @Override
    public long getSize() {
        return item.getSize();
    }

    @Override
    public Validator<String> getDownloadUrl() {
        // Returns the item's label validator as the download URL value.
        return item.getLabel();
    }


    @Override
    public Settable<Boolean> getSecondaryState() {
        return secondaryState;
    }

    @Override
    public ObservableValue<Boolean> getThumbnailState() {
        return item.getNotDownloadable();
    }


    @Override
    public ObservableValue<Boolean> getFallbackState() {
        return defaultState;
    }

    @Override
    public boolean isShareable() {
        return item.getNotDeletable().get();
    }

    @Override
    public String getFileName() {
        return item.getName();
    }

    @Override
    public void refresh() {
        item.shareItem();
    }

    @Override
    public ObservableValue<Boolean> getHiddenState() {
        return defaultState;
    }
}

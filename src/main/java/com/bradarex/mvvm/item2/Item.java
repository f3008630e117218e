package com.bradarex.mvvm.item2;

import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFCapabilityName;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;

import app.callbacks.BaseCallback;
import app.validation.ObservableValue;
import app.validation.Validator;

/**
 * Common view-model contract for items from any provider. Boolean states are observable so views
 * can follow changes.
 */
public interface Item extends ViewModel {

    FolderItem getParentFolder();

    String getId();

    ObservableValue<Boolean> getDisabled();

    boolean isOffline();

    ArrayList<SFMetadata> getMetadata();

    default ArrayList<SFMetadata> getMetadata2() {
        return getMetadata();
    }

    ObservableValue<Boolean> getNotDeletable();

    ObservableValue<Boolean> getNotDownloadable();

    ObservableValue<Boolean> getNotEditable();

    ObservableValue<Boolean> getNotRenamable();

    boolean isSelected();

    boolean isLocked();

    /**
     * May be null. AbstractItem returns null until a parent folder is known.
     */
    String getParentId();

    boolean isExpandable();

    ObservableValue<Boolean> getNotShareable();

    String getItemId();

    String getThumbnailUrl();

    String getLocalPath();

    boolean isHidden();

    String getSubtitle();

    void shareItem();

    void updateDetails(BaseCallback<SFItem> callback);

    void listChildren(BaseCallback callback);

    /**
     * The account the item belongs to.
     */
    Account2 getAccount();

    default Account2 getContext13() {
        return getAccount();
    }

    /**
     * The account too, under the name the list navigator uses.
     */
    default Account2 getFolder() {
        return getAccount();
    }

    ObservableValue<Boolean> getNotMovable();

    /**
     * The id of the item's current stream (version), as the server sends it.
     */
    default String getStreamId() {
        return getItemId();
    }

    /**
     * The editable description (getLabel).
     */
    default Validator<String> getDescription() {
        return getLabel();
    }

    /**
     * Shown in lists unless a list-row model says otherwise.
     */
    default ObservableValue<Boolean> getVisibleState() {
        return new app.validation.ConstantValue<>(true);
    }

    void fetchDetails(BaseCallback<SFODataObject> callback);

    Validator<String> getLabel();

    int getIcon();

    String getName();

    boolean isAvailable();

    Date getCreatedDate();

    Date getModifiedDate();

    void createChild(String child, BaseCallback<SFItem> callback);

    long getSize();

    boolean isEditable();

    SFCapability getCapability(SFCapabilityName name);

    /**
     * The creator's first name, where the server reports one.
     */
    default String getCreatorFirstName() {
        return null;
    }

    default String getCreatorLastName() {
        return null;
    }

    default String getTitle2() {
        return getCreatorFirstName();
    }

    default boolean isFile() {
        return false;
    }

    default boolean isFolder() {
        return false;
    }

    /** A web page for the item, where it has one. */
    default String getHtmlUrl() {
        return null;
    }

    boolean isFavorite();

    ProviderType getProviderType();

    /**
     * Overrides the parent that getParentFolder reports.
     */
    void setParentFolder(FolderItem newFolder);

    ObservableValue<Boolean> observeLoading();

    URI getUri();

    default URI getUri2() {
        return getUri();
    }

    /** The account the item belongs to (the name the storage services use). */
    default Account2 getContext() {
        return getAccount();
    }
}

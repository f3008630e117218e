package com.bradarex.mvvm.folder2;

import app.validation.ObservableValue;
import app.validation.Settable;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.item2.Item;

public interface FolderItem extends Item, ViewStateFlags {
    ObservableValue<Boolean> getOfflineSetting();

    boolean isRootOrTop();

    boolean isConnector();

    ObservableValue<Boolean> getCanCreateFolder();

    boolean isCifsConnector();

    ObservableValue<Boolean> getCanShare();

    ObservableValue<Boolean> getCanUpload();

    boolean canUpload();

    ObservableValue<Boolean> getCanNote();

    /**
     * Settable so clones and newly created child models can share one children collection.
     */
    Settable<ItemCollection> getChildrenLoader();

    /**
     * Creates a partial clone of this view model.
     */
    FolderItem clone();

    boolean canScopedCopy();

    ObservableValue<Boolean> getCanCopy();

    boolean isHomeFolder();

    boolean canScopedMove();

    @Override
    default boolean isFolder() {
        return true;
    }

    /** Opens the folder through the document preview service (the app's own browser). */
    default void openIn(app.callbacks.BaseCallback callback) {
        com.bradarex.mvvm.services.ServiceLocator.getDocumentPreviewService().openItem(this, callback);
    }

    default java.net.URI getItemUri() {
        return getUri();
    }

    // The sync names the main screen uses for the view-state flags (see ItemDetailsViewModel's
    // sync state): checked is marked for sync, read-only is marked through a parent, shown is
    // downloadable.

    default Settable<Boolean> getSyncFlag() {
        return isChecked();
    }

    default ObservableValue<Boolean> isPendingSync() {
        return isReadOnly();
    }

    default ObservableValue<Boolean> canSync() {
        return isShown();
    }

    /** Marked for sync: the cache refresh keeps its copy up to date. */
    default ObservableValue<Boolean> shouldSync() {
        return isChecked();
    }

    /** The folder's description, validated on set (Item.getLabel). */
    default app.validation.Validator<String> getDescriptionProperty() {
        return getLabel();
    }

    default com.bradarex.mvvm.account.Account2 getContext() {
        return getAccount();
    }

    default java.net.URI getUrl() {
        return getUri();
    }

    default java.util.Date getCreationDate() {
        return getCreatedDate();
    }
}

package com.bradarex.mvvm.file;

import android.graphics.Bitmap;

import com.pelvaro.sharefile.api.models.SFFileLock;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.lock.LockViewModel;

import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.validation.ObservableValue;

/**
 * Contract for a single-file view model: lock state, open choices, thumbnails and permission
 * flags.
 */
public interface FileViewContract extends Item, ViewStateFlags {

    ObservableValue<LockViewModel> getLockState();

    String getLockExpiration();

    String getMimeType();

    ObservableValue<Boolean> getCanCheckInOut();

    boolean isCacheable();

    /**
     * Thumbnail of the requested size, reported through the callback.
     */
    void loadThumbnail(final int size, final BaseCallback<Bitmap> cb);

    void downloadForEditing(int actionId, Callback2<TempFileForEditing> cb);

    String getItemType();

    /**
     * When false, the user may be asked to pick how to open the file.
     */
    void openFile(boolean requiresAnyActionConfirmation);

    String getFileName();

    boolean hasThumbnail();

    boolean isDownloadAllowed();

    FileOptions getOptions();

    String getHash();

    SFFileLock getFileLockInfo();

    ObservableValue<Boolean> getCanDownload();

    boolean canOpen();

    ObservableValue<Boolean> getOpenOptionsState();

    ObservableValue<Boolean> getCanOpenInApp();

    long getSize2();

    ObservableValue<Boolean> getCanEdit();

    // The names the upload and lock code call, each on the member that holds the value.

    /** A file is locked while the server reports lock info for it. */
    @Override
    default boolean isLocked() {
        return getFileLockInfo() != null;
    }

    default com.bradarex.mvvm.folder2.FolderItem getParentItem() {
        return getParentFolder();
    }

    /** The id of the folder the file really sits in (for a favourite: not the favourites list). */
    default String getRevisedParentId() {
        return getParentId();
    }

    default String getDisplayName() {
        return getName();
    }

    /** The file item itself. */
    default Item getItem() {
        return this;
    }

    /** The item's path on the server (getSubtitle holds it). */
    default String getPath() {
        return getSubtitle();
    }

    default java.net.URI getUrl() {
        return getUri();
    }

    default java.util.Date getCreationDate() {
        return getCreatedDate();
    }
}

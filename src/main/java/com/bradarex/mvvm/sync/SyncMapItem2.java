/*
 * Sync map entry stored in an `ItemEntity`. New file and folder entries are built from a file
 * view, a folder item or a name and path. Existing entries wrap an entity as given.
 * `getContentUri` derives a content URI from the account id and provider id. `getSize` prefers the
 * live file length on disk over the stored size.
 */
package com.bradarex.mvvm.sync;

import android.net.Uri;

import com.bradarex.mvvm.entity.ItemEntity;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.MimeTypes;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.AbstractItemViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;
import java.util.UUID;

/**
 * Sync map entry for a file or folder, backed by an {@link ItemEntity}.
 * Each new entry gets a random provider id.
 */
public class SyncMapItem2 implements SyncItem {
    /**
     * Returned directly by `getData`, so changes made through that reference alter this entry.
     */
    private ItemEntity data;
    public SyncMapItem2(String accountId, FileViewContract file) {
        this.data = new ItemEntity();
        // A fresh random id per new entry. It forms the last segment of the content URI.
        data.providerId = UUID.randomUUID().toString();
        data.accountId = accountId; 
        // Type is set before `updateFrom`, which fills the remaining fields from the file.
        data.type = ItemEntity.ItemType.FILE.code;
        updateFrom(file);
    }

    public SyncMapItem2(String accountId, FolderItem folder) {
    	this.data = new ItemEntity();
        data.providerId = UUID.randomUUID().toString();
        data.accountId = accountId;
        data.fileName = folder.getName();
        // Folders have no local path. An empty string keeps `getSize` from touching the disk.
        data.path = "";
        data.parentUrl = AbstractItemViewModel.getLocationUrl(folder);
        data.itemId = folder.getId();
        data.itemUrl = folder.getUri().toString();
        // `creationDate` stays unset when the folder has no date, and `getCreationDate` then
        // reports -1.
        if (folder.getCreatedDate() != null) {
            data.creationDate = folder.getCreatedDate().getTime();
        }
        data.type = ItemEntity.ItemType.FOLDER.code;
    }

    public SyncMapItem2(ItemEntity data) {
        // Wraps the entity without copying it and without assigning a new provider id.
        this.data = data;
    }

    public SyncMapItem2(String accountId, String fileName, String relPath) {
    	this.data = new ItemEntity();
        data.providerId = UUID.randomUUID().toString();
        data.accountId = accountId; 
        data.fileName = fileName;
        // A null relative path is stored as "", so `getSize` falls back to the stored size.
        data.path = relPath == null ? "" : relPath;
        data.type = ItemEntity.ItemType.FILE.code;
    }

    @Override
    public String getProviderId() {
        return data.providerId;
    }

    @Override
    public String getParentUrl() {
        return data.parentUrl;
    }
    
    @Override
    public boolean isFile() {
    	return data.type == ItemEntity.ItemType.FILE.code;
    }

    @Override
    public String getItemUrl() {
        return data.itemUrl;
    }

    @Override
    public String getPath() {
        return data.path;
    }

    @Override
    public ItemEntity getData() {
        return data;
    }

    @Override
    public String getFileExtension() {
        // Returns whatever `MimeTypes.resolveMimeType` gives for the file name.
        return MimeTypes.resolveMimeType(getFileName());
    }

    public int getType() {
        return data.type;
    }

    /**
     * Copies file name, path, parent url, item id, item url, size and
     * creation date from the given file.
     */
    @Override
    public void updateFrom(FileViewContract file) {
        data.fileName = file.getFileName();
        // A missing local path is stored as "", never null.
        data.path = file.getLocalPath() != null ? file.getLocalPath() : "";
        data.parentUrl = AbstractItemViewModel.getLocationUrl(file);
        data.itemId = file.getId();
        data.itemUrl = file.getUri().toString();
        data.fileSize = file.getSize2();
        // When the file has no creation date, the previously stored date is kept.
        if (file.getCreatedDate() != null) {
            data.creationDate = file.getCreatedDate().getTime();
        }
    }

    @Override
    public long getCreationDate() {
        // -1 stands for no stored creation date.
        return data.creationDate != null ? data.creationDate : -1;
    }

    @Override
    public String getAccountId() {
        return data.accountId;
    }

    @Override
    public String getItemId() {
        return data.itemId;
    }

    @Override
    public String getFileName() {
        return data.fileName;
    }

    @Override
    public Uri getContentUri() {
        String path = Uri.encode(getAccountId() + "/" + getProviderId(), "/");
        return new Uri.Builder().scheme("content")
                .authority(ServiceLocator.getUriFactory().getAuthority())
                .encodedPath(path).build();
    }

    /**
     * When the path points to an existing file, its current length on disk is
     * returned; otherwise the size recorded in the entity, or 0.
     *
     * @return number of bytes in file for this object
     */
    @Override
    public long getSize() {
        // An empty path skips the disk check. A path to a missing file also falls through to the
        // stored size.
        if (!getPath().isEmpty()) {
            // If the path is available, check on the file
            File file = new File(getPath());
            if (file.exists()) {
                return file.length();
            }
        }

        // Returns 0 when no size was ever recorded.
        return data.fileSize!= null ? data.fileSize : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SyncMapItem[");
        sb.append("provider_id=").append(getProviderId());
        sb.append(", item_id=").append(getItemId());
        sb.append(", parent_url=").append(getParentUrl());
        sb.append(", account_id=").append(getAccountId());
        sb.append(", file_name=").append(getFileName());
        sb.append(", path=").append(getPath());
        sb.append(", item_url=").append(getItemUrl());
        // `getSize` may check the file on disk, so building this string can touch the file system.
        sb.append(", size=").append(getSize());
        sb.append(", type=").append(getType());
        sb.append(", creation_date=").append(getCreationDate());
        sb.append("]");
        return sb.toString();
    }

}

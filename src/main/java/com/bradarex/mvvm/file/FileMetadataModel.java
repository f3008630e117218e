/*
 * Extends the file view model with the content types taken from the parent folder's metadata, and
 * filters the file's own metadata tags by them. fetchItem reloads the item through the preferences
 * service and copies its metadata onto the wrapped item. It then replaces contentTypes with the
 * values of the parent's "ContentTypes" tag before passing the item to the caller's callback.
 * getFolderName and getTagNames read that list, so they reflect the last successful fetch.
 * refreshMetadata empties both the list and the item's metadata until the next fetch.
 */
package com.bradarex.mvvm.file;

import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.pelvaro.sharefile.api.models.SFMetadataTag;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.FileViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import app.callbacks.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * File view model that also keeps the content types of the parent folder.
 */
public class FileMetadataModel extends FileViewModel implements FileMetadataViewModel {
    /**
     * fetchItem and refreshMetadata clear this list in place rather than replacing it, so a
     * reference returned by getTagNames sees their later changes.
     */
    public List<String> contentTypes = new ArrayList<>();

    public FileMetadataModel(Account2 account, SFFile item) {
        super(account, item);
    }

    @Override
    public String getFolderName() {
        // Returns the first content type, or null when the list is null or empty; for example,
        // after a fetch yielding [A, B] this returns A.
        if (contentTypes != null && !contentTypes.isEmpty()) {
            return contentTypes.get(0);
        }
        return null;
    }
    @Override
    public List<String> getTagNames() {
        return contentTypes;
    }

    @Override
    public List<SFMetadataTag> getMetadataTags(String folderName) {
        List<SFMetadataTag> metadataTags = new ArrayList<>();
        // A null metadata list yields an empty result rather than null.
        List<SFMetadata> metadataList = item.getMetadata();
        if (metadataList == null) {
            return metadataTags;
        }
        for (SFMetadata metadata : metadataList) {
            if (metadata instanceof SFMetadataTag) {

                SFMetadataTag metadataTag = (SFMetadataTag) metadata;
                // Hidden tags are skipped; entries that are not SFMetadataTag are ignored
                // entirely.
                if (metadataTag.getIsHidden()) continue;
                List<String> contentTypeList = metadataTag.getContentTypes();
                // A null folderName returns every visible tag; otherwise only tags whose content
                // types include that name are kept.
                if (folderName != null) {
                    if (contentTypeList.contains(folderName))
                        metadataTags.add(metadataTag);
                } else {
                    metadataTags.add(metadataTag);
                }
            }
        }

        return metadataTags;
    }

    @Override
    public void refreshMetadata() {
        contentTypes.clear();
        // Sets an empty list, leaving the item with no metadata tags until fetchItem runs again.
        item.setMetadata(new ArrayList<SFMetadata>());
    }

    @Override
    public void fetchItem(final BaseCallback<SFItem> callback) {
        ServiceLocator.getPreferences().getItem(getAccount(), getUri(), new BaseCallback<SFItem>() {
            @Override
            public void onSuccess(SFItem sfItem) {
                if (sfItem != null) {
                    // Metadata is overwritten only when the fetched item has some; otherwise the
                    // previous list stays.
                    if (sfItem.getMetadata() != null)
                        item.setMetadata(sfItem.getMetadata());
                    if (sfItem.getParent() != null && sfItem.getParent().getMetadata() != null) {
                        for (SFMetadata metadata : sfItem.getParent().getMetadata()) {
                            // Each match clears the list first, so if several entries match, the
                            // last one wins; if none match, contentTypes keeps its previous
                            // values.
                            if (metadata.getName().equals("ContentTypes") && metadata instanceof SFMetadataTag) {
                                SFMetadataTag metadataTag = (SFMetadataTag) metadata;
                                contentTypes.clear();
                                contentTypes.addAll(metadataTag.getValues());
                            }
                        }
                    }
                }
                // The caller is notified even when sfItem is null, and receives that null.
                callback.onSuccess(sfItem);
            }

            @Override
            public void onError(int code, String message, Exception ex) {
                // Errors pass through unchanged, leaving the item metadata and contentTypes
                // untouched.
                callback.onError(code, message, ex);
            }
        });
    }


}

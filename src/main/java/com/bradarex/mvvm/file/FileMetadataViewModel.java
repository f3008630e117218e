/*
 * Declares a file view model that also reports its folder name, tag names, the metadata tags under
 * a tag name, a metadata refresh and an asynchronous item fetch.
 */
package com.bradarex.mvvm.file;

import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFMetadataTag;

import app.callbacks.BaseCallback;

import java.util.List;

public interface FileMetadataViewModel extends FileViewContract {
    String getFolderName();

    List<String> getTagNames();

    List<SFMetadataTag> getMetadataTags(String tagName);

    void refreshMetadata();

    void fetchItem(BaseCallback<SFItem> cb);
}

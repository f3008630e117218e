/*
 * A folder item with operations on its contents: an observable sync state, uploading with metadata
 * tags to a given URI, loading child fields, metadata and id lists through callbacks, and
 * synchronous reads of the selected ids and a child's fields.
 */
package com.bradarex.mvvm.folder2;

import app.callbacks.BaseCallback;
import app.validation.ObservableValue;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.metadata.field.Field2;

import java.net.URI;
import java.util.List;

public interface ItemOperations extends FolderItem {

    ObservableValue<Boolean> getSyncState();

    void upload(Account2 ancestor, URI createUri, List<SFMetadata> tags, BaseCallback<Object> stringBaseCallback);

    void loadFolderItems(final String folderId, final BaseCallback<List<Field2>> callback);

    void loadMetadata(String itemId, BaseCallback<List<SFMetadata>> callback);

    List<String> getSelectedIds();

    void loadIds(BaseCallback<List<String>> callback);

    List<Field2> listItems(String childId);
}

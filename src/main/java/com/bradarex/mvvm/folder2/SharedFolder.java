/*
 * A folder view model for shared folders that reports the folder item kind and is never
 * searchable.
 */
package com.bradarex.mvvm.folder2;

import app.callbacks.BaseCallback;
import com.bradarex.mvvm.folder2.AbstractFolderViewModel.CreateFolderCallback;
import com.bradarex.mvvm.main.OpenItemRequest;
import com.bradarex.mvvm.services.ServiceLocator;

public class SharedFolder extends FolderViewModel {

    public SharedFolder(FolderItem parent) {
        super(parent);
    }

    @Override
    public OpenItemRequest.ItemKind getItemType() {
        return OpenItemRequest.ItemKind.FOLDER;
    }

    @Override
    public void openFolder(BaseCallback<FolderItem> callback) {
        // Opens by loading itself through the document preview service, with the caller's callback
        // wrapped in CreateFolderCallback.
        ServiceLocator.getDocumentPreviewService().load(this, new CreateFolderCallback(callback));
    }


    @Override
    public boolean isSearchable() {
        return false;
    }

}

/*
 * Wraps a remote folder so that its metadata can be created, loaded and cached through the
 * preferences service, with every call aimed at getTargetUri, which follows a symbolic link to its
 * target. An editability value is derived from the network connection state and canTagMetadata and
 * is exposed as the sync state. loadIds and loadFolderItems fill two local caches on success
 * before forwarding the result, and getSelectedIds and listItems read only those caches. Until the
 * matching load has succeeded, they return an empty list or null.
 */
package com.bradarex.mvvm.folder2;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.GenericFolderViewModel;
import com.bradarex.mvvm.metadata.field.Field2;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.validation.DerivedValue;
import app.validation.ObservableValue;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareFolder extends GenericFolderViewModel implements ItemOperations {

    private final DerivedValue<Boolean> canEditFolder;
    private List<String> childNames = new ArrayList<>();
    private Map<String, List<Field2>> childCache = new HashMap<>();

    public ShareFolder(Account2 a_, SFFolder a_folder) {
        super(a_, a_folder);
        // The item starts unchecked and not offline, whatever state the superclass constructor
        // set.
        isChecked().set(false);
        offlineState.set(false);
        ObservableValue<Boolean>[] inputs = new ObservableValue[1];
        inputs[0] = ViewModelRegistry.getNetworkState().isConnected();

        canEditFolder = new DerivedValue<Boolean>(inputs) {
            @Override
            protected Boolean compute() {
                // The result is true only while connected and canTagMetadata is true. Only the
                // connection value is listed as an input; canTagMetadata is read when the value is
                // computed.
                if (ViewModelRegistry.getNetworkState().isConnected().get() &&
                        ShareFolder.this.canTagMetadata()) {
                    return true;
                }

                return false;
            }
        };
    }

    @Override
    public ObservableValue<Boolean> getSyncState() {
        return canEditFolder;
    }

    @Override
    public void upload(Account2 a_, URI a_file, List<SFMetadata> a_notes, BaseCallback<Object> a_cb) {
        ServiceLocator.getPreferences().createMetadata(a_, a_file, a_notes, a_cb);
    }

    @Override
    public void loadMetadata(String a_edit, BaseCallback<List<SFMetadata>> a_cb) {
        ServiceLocator.getPreferences().loadMetadata(getContext13(), getTargetUri(), a_edit, a_cb);
    }

    @Override
    public List<String> getSelectedIds() {
        // Returns the live list that loadIds clears and refills. It is empty before the first
        // successful load, and a caller holding it sees later reloads.
        return childNames;
    }

    @Override
    public void loadIds(BaseCallback<List<String>> a_cb) {
        ServiceLocator.getPreferences().loadMetadataValues(getContext13(), getTargetUri(), new ForwardingCallback<List<String>>(a_cb) {
            @Override
            public void onSuccess(List<String> a_) {
                // The list is cleared and refilled in place so references already handed out by
                // getSelectedIds stay current; the forwarded callback runs after the cache is
                // updated.
                childNames.clear();
                childNames.addAll(a_);

                super.onSuccess(a_);
            }
        });
    }

    @Override
    public List<Field2> listItems(String id) {
        // HashMap.get returns null for any id that loadFolderItems has not yet loaded
        // successfully.
        return childCache.get(id);
    }

    @Override
    public void loadFolderItems(final String a_uri, BaseCallback<List<Field2>> a_cb) {
        ServiceLocator.getPreferences().loadMetadataFields(getContext13(), getTargetUri(), a_uri, new ForwardingCallback<List<Field2>>(a_cb) {
            @Override
            public void onSuccess(List<Field2> a_) {
                // Results are keyed by the a_uri argument, and a repeated load for the same key
                // replaces the earlier list before the caller's callback runs.
                childCache.put(a_uri, a_);
                super.onSuccess(a_);
            }
        });
    }

    public URI getTargetUri() {
        // For a symbolic link the service calls target the link's destination; any other item uses
        // its own url.
        if (item instanceof SFSymbolicLink) {
            return ((SFSymbolicLink) item).getLink();
        } else {
            return item.geturl();
        }
    }

}

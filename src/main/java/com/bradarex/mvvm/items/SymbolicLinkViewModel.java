/*
 * Adds folder operations to the symbolic-link item view model. Every ItemOperations call is
 * forwarded to a ShareFolder built from the same session and descriptor. The sync state is a
 * derived flag that is true only when the network reports connected and the inherited
 * syncEnabledState is true.
 */
package com.bradarex.mvvm.items;

import com.pelvaro.sharefile.api.models.SFMetadata;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.ItemOperations;
import com.bradarex.mvvm.folder2.ShareFolder;
import com.bradarex.mvvm.metadata.field.Field2;

import app.callbacks.BaseCallback;
import app.validation.DerivedValue;
import app.validation.ObservableValue;

import java.net.URI;
import java.util.List;

public class SymbolicLinkViewModel extends BaseSymbolicLinkViewModel implements ItemOperations {
    /**
     * Package-private and assigned once in the constructor. All six ItemOperations methods below
     * forward to it unchanged.
     */
    ItemOperations delegate;
    private final DerivedValue<Boolean> sharingEnabled;

    public SymbolicLinkViewModel(Account2 session,
                                 SFSymbolicLink descriptor) {
        super(session, descriptor);
        // Built from the same session and descriptor as the base, so the delegated loads and
        // uploads work on the same link.
        delegate = new ShareFolder(session, descriptor);
        // The dependency array lists only the network connectivity value. compute also reads
        // syncEnabledState directly on each evaluation.
        sharingEnabled = new DerivedValue<Boolean>(
                new ObservableValue[]{
                        ViewModelRegistry.getNetworkState().isConnected()}) {
            @Override
            protected Boolean compute() {
                // Both values must be true. For example, connected true and syncEnabledState false
                // gives false.
                return ViewModelRegistry.getNetworkState().isConnected().get() &&
                        SymbolicLinkViewModel.this.syncEnabledState.get();
            }
        };
    }

    @Override
    public ObservableValue<Boolean> getSyncState() {
        return sharingEnabled;
    }

    @Override
    public void loadMetadata(String metadata, BaseCallback<List<SFMetadata>> callback) {
        delegate.loadMetadata(metadata, callback);
    }

    @Override
    public List<String> getSelectedIds() {
        return delegate.getSelectedIds();
    }

    @Override
    public void loadIds(BaseCallback<List<String>> callback) {
        delegate.loadIds(callback);
    }

    @Override
    public List<Field2> listItems(String id) {
        return delegate.listItems(id);
    }

    @Override
    public void loadFolderItems(String folderId, BaseCallback<List<Field2>> callback) {
        delegate.loadFolderItems(folderId, callback);
    }

    @Override
    public void upload(Account2 session, URI fileUri, List<SFMetadata> fields, BaseCallback<Object> callback) {
        delegate.upload(session, fileUri, fields, callback);
    }
}

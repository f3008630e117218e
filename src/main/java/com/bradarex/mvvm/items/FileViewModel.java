/*
 * Adapts a file view model to the item-list contract: it starts disabled and visible, counts as a
 * root, reports selection through the inherited offline state, and shows its size as display text.
 */
package com.bradarex.mvvm.items;

import com.pelvaro.sharefile.api.models.SFFile;
import com.bradarex.mvvm.account.Account2;

import app.util.FileUtils2;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

public class FileViewModel extends com.bradarex.mvvm.file.FileViewModel implements ItemViewModel {

    protected Settable<Boolean> enabledState;
    protected ObservableValue<Boolean> visibleState;

    public FileViewModel(Account2 account, SFFile item) {
        super(account, item);
        enabledState = new SettableValue<>(false);
        visibleState = new SettableValue<>(true);
    }

    @Override
    public Settable<Boolean> getEnabledState() {
        return enabledState;
    }

    @Override
    public ObservableValue<Boolean> getVisibleState() {
        return visibleState;
    }

    @Override
    public String getDisplayName() {

        Long size = getSize();
        // A zero-byte file under a LazyFolderViewModel placeholder shows the placeholder's display
        // name instead of a zero size; getSize must not return null, since comparing the Long with
        // 0 unboxes it.
        if (size == 0 && getParentFolder() instanceof LazyFolderViewModel) {
            return ((LazyFolderViewModel)getParentFolder()).getDisplayName();
        }

        return FileUtils2.formatFileSize(size);
    }

    @Override
    public ObservableValue<Boolean> getSelectedState() {
        return offlineState;
    }


    @Override
    public boolean isRoot() {
        return true;
    }
}

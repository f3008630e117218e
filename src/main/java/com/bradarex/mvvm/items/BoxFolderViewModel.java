/*
 * Item-list view model for the folder whose id is box, as ItemViewModelFactory routes it. It
 * starts disabled and ties both visibility and selection to the inherited loading observable. It
 * is neither selectable nor a root, has no display name, and reports itself as a reserved folder.
 */
package com.bradarex.mvvm.items;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.filebox.FileBoxViewModel;

import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

public class BoxFolderViewModel extends FileBoxViewModel implements ItemViewModel {

    public Settable<Boolean> enabledState;

    public BoxFolderViewModel(Account2 account, SFFolder item) {
        super(account, item);
        enabledState = new SettableValue<>(false);
    }

    @Override
    public Settable<Boolean> getEnabledState() {
        return enabledState;
    }

    @Override
    public ObservableValue<Boolean> getVisibleState() {
        // Visibility and selection read the same loading observable, so a change to it affects
        // both at once.
        return loading;
    }

    @Override
    public ObservableValue<Boolean> getSelectedState() {
        return loading;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    protected boolean isReservedFolder(){
        return true;
    }
}

/*
 * Wraps an SFFolder for an account as a folder entry that cannot be used. Construction turns off
 * the inherited enabled and visible states. Each observable flag it overrides yields the same
 * constant false, and the root, upload, selection and edit queries all answer false. Its icon
 * comes from the connector registry's Office 365 entry.
 */
package com.bradarex.mvvm.folder;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.GenericFolderViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import app.validation.ConstantValue;
import app.validation.ObservableValue;

public class Office365FolderViewModel extends GenericFolderViewModel implements Office365FolderContract {

    /**
     * One shared constant false backs getDisabled, getCanNote and getSelectedState, so none of
     * these values ever changes.
     */
    public final ConstantValue<Boolean> offlineFlag = new ConstantValue<>(false);

    public Office365FolderViewModel(Account2 account2, SFFolder item) {
        super(account2, item);
        // These run after the base constructor, so they overwrite whatever enabled and visible
        // values the base set up.
        enabledState.set(false);
        visibleState.set(false);
    }

    @Override
    public ObservableValue<Boolean> getDisabled() {
        return offlineFlag;
    }

    @Override
    public ObservableValue<Boolean> getCanNote() {
        return offlineFlag;
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.OFFICE_365);
    }

    @Override
    public ObservableValue<Boolean> getSelectedState() {
        return offlineFlag;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public boolean canUpload() {
        return  false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }
}

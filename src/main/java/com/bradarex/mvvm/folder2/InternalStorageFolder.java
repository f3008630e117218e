/*
 * A local folder for the device's internal storage, built on the inherited externalRoot location,
 * with its icon and name taken from the connector registry. It is never editable. The disabled,
 * not-deletable, not-editable, not-movable and not-shareable flags all return the same
 * disabledFlag observable, so they always read the same value.
 */
package com.bradarex.mvvm.folder2;

import app.resources.ResourceIds;
import app.validation.ObservableValue;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class InternalStorageFolder extends LocalFolder {
    public InternalStorageFolder(Account2 account) {
        super(account, externalRoot);
    }

    @Override
    public ObservableValue<Boolean> getDisabled() {
        return this.disabledFlag;
    }

    @Override
    public ObservableValue<Boolean> getNotDeletable() {
        return disabledFlag;
    }

    @Override
    public ObservableValue<Boolean> getNotEditable() {
        return disabledFlag;
    }

    @Override
    public ObservableValue<Boolean> getNotMovable() {
        return disabledFlag;
    }

    @Override
    public ObservableValue<Boolean> getNotShareable() {
        return disabledFlag;
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.INTERNAL_STORAGE);
    }

    @Override
    public String getName() {
        return ServiceLocator.getConnectorRegistry().getString(ResourceIds.worxedit_internal_storage);
    }

    @Override
    public boolean isEditable() {
        return false;
    }
}

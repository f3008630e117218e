/*
 * Presents a shared-folders entry as a reserved folder. It refuses upload, copying and editing,
 * reports note ability as a constant false, and takes its icon from the connector registry under
 * the shared-folders type.
 */
package com.bradarex.mvvm.sharedfolders;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.GenericFolderViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import app.validation.ConstantValue;
import app.validation.ObservableValue;

public class SharedFolder extends GenericFolderViewModel implements SharedFolderContract {

    /**
     * Public and not final, so replacing it changes what getCanNote returns.
     */
    public ConstantValue<Boolean> shared = new ConstantValue<>(false);

    @Override
    public boolean canUpload() {
        return false;
    }

    @Override
    public ObservableValue<Boolean> getCanNote() {
        return shared;
    }

    public SharedFolder(Account2 account, SFFolder sfFolder) {
        super(account,sfFolder);
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.SHARED_FOLDERS);
    }

    @Override
    protected boolean isReservedFolder() {
        return true;
    }

    @Override
    protected boolean hasCopyPermission() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }
}

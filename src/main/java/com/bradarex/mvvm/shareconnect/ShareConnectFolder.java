/*
 * Presents a connector folder as a read-only entry. Copying and adding are switched off at
 * construction. One constant false backs the disabled, note and selected states. Editing,
 * selection and upload are refused, and the icon comes from the connector registry under the
 * share-connect type.
 */
package com.bradarex.mvvm.shareconnect;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.GenericFolderViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import app.validation.ConstantValue;
import app.validation.ObservableValue;

public class ShareConnectFolder extends GenericFolderViewModel implements ShareContract {

    public final ConstantValue<Boolean> shareConnected = new ConstantValue<>(false);

    public ShareConnectFolder(Account2 account, SFFolder folder) {
        super(account, folder);
        // Set after super() so these values replace whatever the base constructor left in place.
        canCopyState.set(false);
        canAddState.set(false);
    }

    @Override
    public ObservableValue<Boolean> getDisabled() {
        return shareConnected;
    }

    @Override
    public ObservableValue<Boolean> getCanNote() {
        return shareConnected;
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.SHARE_CONNECT);
    }

    @Override
    public String getDisplayName() {
        // Returns null, so callers must handle a missing display name.
        return null;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public ObservableValue<Boolean> getSelectedState() {
        return shareConnected;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean canUpload() {
        return false;
    }

    @Override
    public boolean isRoot() {
        return false;
    }
}

/*
 * Presents a folder entry as a folder item built on the generic folder view model, fixed as
 * neither synced nor kept offline. Its disabled, note and selected states all return the same
 * constant false value. Its icon comes from the connector registry's personal cloud connector
 * type, and upload, editing, selection and root status are switched off.
 */
package com.bradarex.mvvm.folderview;

import app.validation.ConstantValue;
import app.validation.ObservableValue;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.GenericFolderViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class FolderViewModel extends GenericFolderViewModel implements FolderViewState
{
    /**
     * Shared by getDisabled, getCanNote and getSelectedState, so all three return this same
     * object.
     */
    public final ConstantValue<Boolean> toggle = new ConstantValue<>(false);

    public FolderViewModel(Account2 session, SFFolder folder)
    {
        super(session, folder);
        // Cleared after the super constructor runs: this entry is never synced or kept offline.
        syncEnabledState.set(false);
        offlineState.set(false);
    }

    @Override
    public ObservableValue<Boolean> getDisabled() {
        return toggle;
    }

    @Override
    public ObservableValue<Boolean> getCanNote()
    {
        return toggle;
    }

    @Override
    public ObservableValue<Boolean> getSelectedState()
    {
        return toggle;
    }

    @Override
    public int getIcon()
    {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.PERSONAL_CLOUD_CONNECTOR);
    }

    @Override
    public boolean canUpload()
    {
        return false;
    }

    @Override
    public boolean isRoot()
    {
        return false;
    }

    @Override
    public String getDisplayName()
    {
        return null;
    }

    @Override
    public boolean isEditable()
    {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}

/*
 * Presents a dashboard entry as a folder item built on the generic folder view model, using its
 * session and folder but switching most abilities off. It allows no upload, copy, edit, favorite
 * or child deletion, and it is not a root. Its note flag comes from a constant false value, and
 * its icon comes from the connector registry's dashboard item type.
 */
package com.bradarex.mvvm.dashboard;

import app.validation.ConstantValue;
import app.validation.ObservableValue;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.GenericFolderViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class DashboardViewModel extends GenericFolderViewModel implements DashboardState
{
    /**
     * getCanNote reads this public field on each call, so it returns whatever value the field
     * holds at that moment.
     */
    public ConstantValue<Boolean> toggle = new ConstantValue<>(false);

    public DashboardViewModel(Account2 session, SFFolder folder)
    {
        super(session, folder);
    }

    @Override
    public ObservableValue<Boolean> getCanNote()
    {
        return toggle;
    }

    @Override
    public int getIcon()
    {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.DASHBOARD);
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
    protected boolean hasCopyPermission()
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
    public boolean isFavorite()
    {
        return false;
    }

    @Override
    protected boolean canDeleteChildItems()
    {
        return false;
    }
}

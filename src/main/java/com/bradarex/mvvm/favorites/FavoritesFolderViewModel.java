/*
 * Folder view model for the favorites folder. It reuses `GenericFolderViewModel` but overrides the
 * permission hooks so that editing, uploading, deleting children and copying are all refused. Its
 * icon comes from the registry's FAVORITES item-type resource.
 */
package com.bradarex.mvvm.favorites;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.GenericFolderViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import app.validation.ConstantValue;
import app.validation.ObservableValue;

public class FavoritesFolderViewModel extends GenericFolderViewModel implements FavoritesFolder {
    /**
     * Public and non-final, so `getCanNote` reports whatever value this field holds; it starts as
     * a constant false.
     */
    public ConstantValue<Boolean> favorite = new ConstantValue<>(false);

    public FavoritesFolderViewModel(Account2 account, SFFolder folder) {
        super(account, folder);
    }

    @Override
    public ObservableValue<Boolean> getCanNote() {
        return favorite;
    }

    @Override
    public int getIcon() {
        // The icon is resolved on each call rather than cached.
        return ServiceLocator.getConnectorRegistry().getResId(StringResources.ItemType.FAVORITES);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean canUpload() {
        return false;
    }

    @Override
    protected boolean canDeleteChildItems() {
        return false;
    }

    @Override
    protected boolean hasCopyPermission() {
        return false;
    }
}

package com.bradarex.mvvm.account;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.item.BaseItem;
import com.bradarex.mvvm.services.StringResources;

/**
 * The "add account" row of the navigation drawer's account group.
 */
public class AddAccountItem extends BaseItem {

    public AddAccountItem() {
        super(StringResources.ItemType.MY_FILES, StringResources.StringKey.ADD_ACCOUNT);
    }

    /**
     * Tapping the row (the drawer calls this on a tap, like its other rows) closes the drawer and
     * starts adding an account.
     */
    @Override
    public boolean isEnabled() {
        ViewModelRegistry.getNavigationViewModel().collapse();
        ViewModelRegistry.getTaskRunner().addAccount(false);
        return true;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }
}

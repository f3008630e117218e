package com.bradarex.mvvm.account;

import com.bradarex.mvvm.item.BaseItem;
import com.bradarex.mvvm.services.StringResources;

/**
 * The "add account" row of the navigation drawer's account group.
 */
public class AddAccountItem extends BaseItem {

    public AddAccountItem() {
        super(StringResources.ItemType.MY_FILES, StringResources.StringKey.ADD_ACCOUNT);
    }

    @Override
    public boolean isEnabled() {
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

package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;

/**
 * Indicates a request to open a menu pane for an item
 */
public class MenuRequest implements ViewModel.ViewModelTag {

    public enum MenuOption {
        ACCOUNT_SETTINGS,
        QUEUE,
        HELP_FEEDBACK
    }

    public final MenuOption menu;
    public final Account2 item;

    /**
     * Arguments run account then menu, which is not the field declaration order.
     */
    public MenuRequest(Account2 account, MenuOption menu) {
        item = account;
        this.menu = menu;

    }


}

package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;

/**
 * Notes a request to copy or move an item to a destination
 */
public class CopyMoveRequest implements ViewModel.ViewModelTag {

    public final Account2 source;
    public final Account2 target;


    /**
     * The first argument becomes source and the second becomes target, whatever their parameter
     * names suggest.
     */
    public CopyMoveRequest(Account2 parent, Account2 item) {
        source = parent;
        target = item;
    }
}

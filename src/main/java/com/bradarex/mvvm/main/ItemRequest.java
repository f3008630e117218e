/*
 * Tag naming one Account2 node, fixed at construction and read directly.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;

public class ItemRequest implements ViewModel.ViewModelTag {
    public final Account2 node;

    public ItemRequest(Account2 file) {
        node = file;
    }
}

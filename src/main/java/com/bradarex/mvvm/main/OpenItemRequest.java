/*
 * Tag asking to open a FolderItem, classified by an ItemKind.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;

public class OpenItemRequest implements ViewModel.ViewModelTag {
    /**
     * These are the kinds a request can carry; the kind is fixed at construction together with the
     * model.
     */
    public enum ItemKind {
        FOLDER,
        CONNECTOR,
        NOTE,
        OFFICEDOC
    }

    public final ItemKind kind;

    public final FolderItem model;

    public OpenItemRequest(ItemKind kind, Account2 root, FolderItem item) {
        this.kind = kind;
        model = item;
    }
}

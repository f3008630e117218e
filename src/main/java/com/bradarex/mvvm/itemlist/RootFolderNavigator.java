/*
 * Binds the navigator to the current account's root folder. Whenever the account's name request
 * observable gets a non-null root, the stack is rebuilt with that root alone, it becomes current
 * and the selection is cleared. If no account is loaded at construction, accountObserver waits and
 * attaches to the first non-null account only. launchNode and activateItem do nothing here, so the
 * inherited folder observer records no recent folders.
 */
package com.bradarex.mvvm.itemlist;

import app.validation.ValueListener;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ViewStack;
import com.bradarex.mvvm.item2.Item;

public class RootFolderNavigator extends ItemListViewModel {
    private Account2 currentAccount = null;

    private final ValueListener<FolderItem> rootObserver = (newValue, oldValue)  -> {
        if (newValue != null) {
            // A fresh stack is built on every root change, so earlier history is dropped.
            folderStack.set(new ViewStack());
            folderStack.get().push(newValue);
            setCurrentFolder(newValue);
            selection.clearItems();
        }
    };

    private final ValueListener<Account2> accountObserver = (newValue, oldValue)  -> {
        if (newValue != null) {
            // Only the first account is attached; later account changes do not move rootObserver.
            if (currentAccount == null) {
                currentAccount =  newValue;
                currentAccount.getNameRequestObservable().addListener(rootObserver);
            }
        }
    };

    public RootFolderNavigator() {
        if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
            ViewModelRegistry.getTaskRunner().getCurrentAccount().addListener(accountObserver);
        } else {
            currentAccount = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
            currentAccount.getNameRequestObservable().addListener(rootObserver);
        }
    }

    boolean fetchItem(Item i) {
        return (i instanceof FolderItem);
    }

    @Override
    public void selectItem( Item n ) {
        // Folders go through the inherited selection; any other item is handed to handleItem
        // instead.
        if (fetchItem(n)) {
            super.selectItem( n );
        } else {
            handleItem(n);
        }
    }

    @Override
    public void activateItem( Item n ) {
    }

    @Override
    protected void launchNode(FolderItem target) {
    }

    protected boolean isRootNavigator() {
        return true;
    }
}

/*
 * Navigates folders for choosing an upload destination. It follows the current account's
 * name-request observable. Each non-null folder it delivers becomes the only entry on a fresh
 * folder stack and the current folder. If no account exists at construction, it waits for the
 * first one and subscribes then. Files are only logged. Going back resets the stack and reloads
 * the root folder asynchronously.
 */
package com.bradarex.mvvm.itemlist;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ViewStack;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.log.core.Log2;
import app.validation.ValueListener;

public class UploadNavigator extends AbstractFolderNavigator {

    /**
     * Set once from the first non-null account and never replaced afterwards.
     */
    private Account2 currentAccount = null;

    private final ValueListener<Account2> accountListener = new ValueListener<Account2>() {

        @Override
        public void onChanged(Account2 account, Account2 oldAccount) {
            // Only the first non-null account is adopted. Later account changes are ignored
            // because currentAccount stays set after this.
            if (account != null && currentAccount == null) {
                currentAccount = account;
                currentAccount.getNameRequestObservable().addListener(itemListener);
            }
        }
    };

    /**
     * A null folder is ignored. Otherwise any earlier stack history is dropped, so back navigation
     * starts from this folder.
     */
    private final ValueListener<FolderItem> itemListener = new ValueListener<FolderItem>() {

        @Override
        public void onChanged(FolderItem newItem, FolderItem oldItem) {
            if (newItem != null) {
                folderStack.set(new ViewStack());
                folderStack.get().push(newItem);
                setCurrentFolder(newItem);
            }
        }
    };

    public UploadNavigator() {
        mode = 0;
        // Wait for an account to be set before following its root folder
        if (ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()) {
            ViewModelRegistry.getTaskRunner().getCurrentAccount().addListener(accountListener);
        }
        else {
            // An account already exists, so the navigator subscribes to it directly and never
            // registers accountListener.
            this.currentAccount = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
            currentAccount.getNameRequestObservable().addListener(itemListener);
        }
    }

    private void showItem(Item item) {
        // Only folders are opened; files are logged and otherwise ignored.
        if (item instanceof FolderItem) {
            this.loadNode((FolderItem) item);
        } else {
            Log2.info("Files not displayed for Upload navigator.");
        }
    }

    @Override
    protected void launchNode(FolderItem root) {

    }

    @Override
    public void handleItem(Item item) {
        showItem(item);
    }

    @Override
    public boolean onBackPressed() {
        // Clears the stack at once but fills it only when the root folder arrives in the callback.
        // It returns true before then, so the stack stays empty until the load succeeds.
        if (canGoBack()) {
            getFolderStack().set(new ViewStack());
            ServiceLocator.getTransferManager().loadItemsPage(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), 1, new BaseCallback<FolderItem>() {
                @Override
                public void onSuccess(FolderItem rootFolder) {
                    // The root is pushed onto the stack before it becomes current, so listeners on
                    // the current folder see a stack that already holds it.
                    getFolderStack().get().add(rootFolder);
                    getCurrentFolder().set(rootFolder);

                }
            });
            return true;
        }
        // With nowhere to go back to, back handling falls through to the base navigator.
        return super.onBackPressed();

    }
    @Override
    public void selectItem(Item item) {
        showItem(item);
    }

    @Override
    public boolean hasPendingWork() {
        return false;
    }
}

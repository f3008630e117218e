/*
 * Loads the item at parentUrl for the account through the preferences service. When the item is a
 * folder, it posts a TitledRequest with the folder's URI text and adds the folder to the item list
 * view model. A result that is null or not a folder, and any load error, is only logged.
 * Navigation items are cleared in every outcome of the callback.
 */
package com.bradarex.mvvm.openaction;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.TitledRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

import java.net.URI;

import static com.bradarex.mvvm.ViewModelRegistry.getTaskRunner;

public class OpenUploadParentAction implements OpenAction {
    private static final String logTag = "g";
    private final String itemId;
    private final String parentUrl;

    public OpenUploadParentAction(String itemId, String parentUrl) {
        this.itemId = itemId;
        this.parentUrl = parentUrl;
    }

    @Override
    public void execute(Account2 account) {
        // URI.create throws IllegalArgumentException before any load starts when parentUrl is not
        // a valid URI.
        ServiceLocator.getPreferences().loadItem(account, URI.create(parentUrl), null, new BaseCallback<Item>() {
            @Override
            public void onSuccess(Item item) {
                // instanceof already rejects null, so a null item takes the logging branch just
                // like a non-folder.
                if (null != item && item instanceof FolderItem) {
                    ItemListViewModel itemListViewModel = (ItemListViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
                    ServiceLocator.getAnalytics().post(new TitledRequest(item.getUri2().toString()));
                    itemListViewModel.addItem(item);

                    getTaskRunner().getNavigationItems().set(null);
                } else {
                    Log2.error(logTag, new Exception("Parent Item of the uploaded file not a folder"));
                    getTaskRunner().getNavigationItems().set(null);
                }
            }

            @Override
            public void onError(int errorCode, String message, Exception exception) {
                Log2.error(logTag, exception);
                getTaskRunner().getNavigationItems().set(null);
            }
        });
    }

    @Override
    public String getItemId() {
        return itemId;
    }
}

/*
 * Runs both share actions on the current folder of the navigator registered under
 * ItemListViewModel. One asks the selection actions to request a link for that folder. The other
 * builds a request-type ShareRequest for it with the task runner's current account and posts it
 * inside a ShareStartEvent.
 */
package com.bradarex.mvvm.share2;

import com.pelvaro.sharefile.api.models.SFShareType;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.ViewModelRegistry;

import java.util.Collections;
import java.util.List;

public class ShareActionsImpl implements  ShareActions {
    @Override
    public void openShareDialog() {
        FolderNavigator navigator = (FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class);

        ServiceLocator.getSelectionActions().requestLink((Item) navigator.getCurrentFolder().get());
    }

    @Override
    public void submitShare() {
        FolderNavigator navigator = (FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        Item item = (Item) navigator.getCurrentFolder().get();

        // The list can be immutable, because the ShareRequest constructor copies it into its own
        // ArrayList.
        List<Item> singletonList = Collections.singletonList(item);
        // The Request type makes isSend false, so this request uses the request-files title, the
        // request permission check and the request analytics events.
        ShareRequest shareRequest = new ShareRequest(ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), SFShareType.Request, singletonList);

        ServiceLocator.getAnalytics().post(new ShareStartEvent(shareRequest));
    }
}

package com.bradarex.mvvm.openaction;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.PendoTriggerEvent;
import com.bradarex.mvvm.services.ServiceLocator;

public class OpenLinkAction implements OpenAction {
    private final PendoTriggerEvent linkItem;

    public OpenLinkAction(PendoTriggerEvent linkItem) {
        this.linkItem = linkItem;
    }

    @Override
    public void execute(Account2 account) {
        // Posts the link only when online and the link id matches the current folder's id
        // ignoring case. Otherwise nothing is posted and navigation items are left unchanged.
        if (ViewModelRegistry.getNetworkState().isConnected().getValue() &&
                linkItem.getId().equalsIgnoreCase(ViewModelRegistry.getTaskRunner().getCurrentFolder().getValue().getId())) {
            ServiceLocator.getAnalytics().post(linkItem);
            ViewModelRegistry.getTaskRunner().getNavigationItems().set(null);
        }
    }

    @Override
    public String getItemId() {
        return linkItem.getId();
    }
}

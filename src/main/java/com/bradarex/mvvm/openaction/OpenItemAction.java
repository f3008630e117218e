/*
 * Posts the stored open-item event only when its id matches the task runner's current folder id,
 * ignoring case. It clears navigation items whether or not it posted.
 */
package com.bradarex.mvvm.openaction;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.main.OpenItemEvent;
import com.bradarex.mvvm.services.ServiceLocator;

public class OpenItemAction implements OpenAction {
    private final OpenItemEvent fileItem;

    public OpenItemAction(OpenItemEvent fileItem) {
        this.fileItem = fileItem;
    }

    @Override
    public void execute(Account2 account) {
        if (fileItem.getId().equalsIgnoreCase(ViewModelRegistry.getTaskRunner().getCurrentFolder().getValue().getId())) {
            ServiceLocator.getAnalytics().post(fileItem);
        }
        ViewModelRegistry.getTaskRunner().getNavigationItems().set(null);
    }

    @Override
    public String getItemId() {
        return fileItem.getId();
    }
}

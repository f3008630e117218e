/*
 * Drives the make-available-offline prompt for a chosen set of items. Three derived values
 * recompute from the shared network state (connected, Wi-Fi). The label and hint also depend on
 * the current account's Wi-Fi-only setting. Together they yield a queue flag, a button label and a
 * hint string taken from the connector registry. makeAvailableOffline marks every chosen item
 * checked and resets the item list, while removeFromQueue only resets that list.
 */
package com.bradarex.mvvm.offline;

import app.resources.ResourceIds;
import app.util.ShareFileHelper;
import app.validation.DerivedValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.flags.ViewStateFlags;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.HasDataSource;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.CancelRequest;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.List;

public class OfflineActionViewModelImpl implements OfflineActionViewModel {

    public OfflineActionViewModelImpl(List<? extends Item> chooserItems) {
        items = chooserItems;
    }

    private final List<? extends Item> items;
    /**
     * True only when connected but not on Wi-Fi; the Wi-Fi-only setting plays no part here.
     */
    private DerivedValue<Boolean> canQueue = new DerivedValue<Boolean>(new ObservableValue[]{ViewModelRegistry.getNetworkState().isConnected(), ViewModelRegistry.getNetworkState().isWifi()}) {
        @Override
        protected Boolean compute() {
            return ViewModelRegistry.getNetworkState().isConnected().get() && !ViewModelRegistry.getNetworkState().isWifi().get();
        }
    };

    /**
     * Reads getWifiOnly() while fields initialize, so it watches the setting of the account that
     * is current at construction. Example: connected on mobile data with Wi-Fi-only on gives the
     * download label; with it off the result is add-to-queue, as it is in any disconnected state.
     */
    private final DerivedValue<String> actionLabel = new DerivedValue<String>(new ObservableValue[]{getWifiOnly(), ViewModelRegistry.getNetworkState().isConnected(), ViewModelRegistry.getNetworkState().isWifi()}) {
        @Override
        protected String compute() {
            if (ViewModelRegistry.getNetworkState().isConnected().get() && (ViewModelRegistry.getNetworkState().isWifi().get() || getWifiOnly().get())) {
                return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMAODownload);
            } else
                return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMAOAddToQueue);
        }
    };
    /**
     * Checks run in order: no network comes first, then mobile data without Wi-Fi-only; otherwise
     * the text depends on the selection. Example: connected on mobile data with Wi-Fi-only on and
     * a single folder gives the folder confirmation; two items, or none, give the plural one.
     */
    private final DerivedValue<String> hintLabel = new DerivedValue<String>(new ObservableValue[]{getWifiOnly(), ViewModelRegistry.getNetworkState().isConnected(), ViewModelRegistry.getNetworkState().isWifi()}) {
        @Override
        protected String compute() {
            if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
                return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMAONoNetworkWillQueue);
            }
            if (!ViewModelRegistry.getNetworkState().isWifi().get()) {
                if (!getWifiOnly().get()) {
                    return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMAONoWIFIWillQueue);
                }
            }
            if (items.size() == 1) {
                if (items.get(0) instanceof FileViewContract) {
                    return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMAOFilesConfirmation);
                } else if (items.get(0) instanceof FolderItem) {
                    return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMAOFolderConfirmation);
                } else {
                    return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMAOItemConfirmation);
                }
            }
            return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMAOItemsConfirmation);

        }
    };

    /**
     * Items must implement ViewStateFlags for the cast, and the registered ItemListViewModel must
     * be a FolderViewModel. The val flag only sets each item's checked state; the list clearing,
     * cancel request and breadcrumb happen either way.
     */
    public static void setAvailableOffline(List<? extends Item> itemsList, boolean val) {
        HasDataSource folderViewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        for (Item it : itemsList) {
            ViewStateFlags vsf = (ViewStateFlags) it;
            vsf.isChecked().set(val);
        }
        Item rcltItem = ShareFileHelper.chooseItem(itemsList, null);
        folderViewModel.getDataSource().clearItems();
        ServiceLocator.getAnalytics().post(new CancelRequest());
        String strBreadCrumb = "ui_make_available_offline";
        // The breadcrumb is counted under the account of the item picked by chooseItem.
        ShareFileHelper.storeValue(rcltItem.getAccount().getId(), strBreadCrumb);
    }

    @Override
    public Settable<Boolean> getWifiOnly() {

        // Resolved on each call from the task runner's current account, which must be an Account2.
        return ((Account2) ViewModelRegistry.getTaskRunner().getCurrentAccount().get()).getWifiOnly();
    }

    @Override
    public ObservableValue<Boolean> getCanQueue() {
        return canQueue;
    }

    @Override
    public ObservableValue<String> getHint() {
        return hintLabel;
    }

    @Override
    public void makeAvailableOffline() {
        OfflineActionViewModelImpl.setAvailableOffline(items, true);
    }

    @Override
    public void removeFromQueue() {
        // Clears the list's data source without unchecking items or posting any request.
        FolderViewModel folderViewModel = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);
        folderViewModel.getDataSource().clearItems();
    }

    @Override
    public ObservableValue<String> getActionLabel() {
        return actionLabel;
    }
}

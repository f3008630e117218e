/*
 * Shared base for the connector links that unlink through a fetch followed by a connector unlink
 * call. The subclasses in this package supply only getDisplayName and getIcon, and both result
 * messages embed that display name. unlink first checks the shared network state. It then marks
 * the registered folder view model as loading, fetches this link, and calls unlinkConnector only
 * when the link has a redirect URI. Every path that sets the loading flag clears it again and
 * posts a message through the analytics service.
 */
package com.bradarex.mvvm.links;

import app.callbacks.BaseCallback;
import app.resources.ResourceIds;
import app.validation.ConstantValue;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.BaseSymbolicLinkViewModel;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.ActionButton;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.itemcollection.ItemCollection;

/**
 * Container for networked folders (box, dropbox, onedrive, googledrive, sharepoint).
 */
public abstract class AbstractSymbolicLink extends BaseSymbolicLinkViewModel implements SymbolicLink {

    public AbstractSymbolicLink(Account2 account, SFSymbolicLink symbolicLink) {
        super(account, symbolicLink);
        new ConstantValue<>(false);
    }

    /**
     * Builds the cannot-unlink message with this link's display name; it is shown when the fetch
     * before unlinking fails or the link has no redirect URI.
     */
    private String getCannotUnlinkMessage() {
        return String.format(ServiceLocator.getStringResolver().getString(ResourceIds.strCannotUnlink), getDisplayName());
    }

    /**
     * Formats the localized success string with this link's display name; it is posted only after
     * unlinkConnector reports success.
     */
    private String getUnlinkSuccessMessage() {
        return String.format(ServiceLocator.getStringResolver().getString(ResourceIds.strUnlinkSuccess), getDisplayName());
    }

    @Override
    public boolean isNetworkConnected() {
        // Reads the app-wide network state on each call, so the answer changes as connectivity
        // changes.
        return ViewModelRegistry.getNetworkState().isConnected().get();
    }

    @Override
    public void unlink() {
        // Offline, the no-network message is posted and the method returns before the loading flag
        // is touched.
        if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
            ServiceLocator.getAnalytics().post(new ActionButton(null, ServiceLocator.getStringResolver().getString(ResourceIds.strCannotUnlinkNoNet), 0));
            return;
        }

        // The view model registered under ItemListViewModel must be a FolderViewModel, because the
        // cast throws otherwise; its loading flag is shared with the folder list.
        final FolderViewModel folder = (FolderViewModel) ViewModelRegistry.getViewModel(ItemListViewModel.class);

        folder.getLoading().set(true);
        ServiceLocator.getPreferences().fetch(this, new BaseCallback<ItemCollection>() {
            @Override
            public void onSuccess(ItemCollection collection) {
                // With no redirect URI there is nothing to unlink, so the cannot-unlink message is
                // shown without calling unlinkConnector.
                if(getRedirectUri() != null) {
                    ServiceLocator.getPreferences().unlinkConnector(account, AbstractSymbolicLink.this, new BaseCallback() {
                        @Override
                        public void onError(int statusCode, String message, Exception e) {
                            folder.getLoading().set(false);
                            // The error text comes from the exception when ErrorMessageUtil can
                            // get one, and otherwise from the localized unknown-error string.
                            ServiceLocator.getAnalytics().post(
                                    new ActionButton(null, com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(e,
                                            ServiceLocator.getStringResolver().getString(ResourceIds.strUnknownErrorWithPeriod)), 0));
                        }

                        @Override
                        public void onSuccess(Object o) {
                            folder.getLoading().set(false);
                            ServiceLocator.getAnalytics().post(new ActionButton(null, getUnlinkSuccessMessage(), 0));
                        }
                    });
                } else {
                    folder.getLoading().set(false);
                    ServiceLocator.getAnalytics().post(new ActionButton(null, getCannotUnlinkMessage(), 0));
                }
            }

            @Override
            public void onError(int statusCode, String message, Exception e) {
                folder.getLoading().set(false);
                ServiceLocator.getAnalytics().post(new ActionButton(null, getCannotUnlinkMessage(), 0));
            }
        }, 0, true);
    }

    @Override
    protected boolean canDeleteChildItems() {
        // A constant false for every subclass here, in place of the base class's rule.
        return false;
    }
}

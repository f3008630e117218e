/*
 * Turns a symbolic-link descriptor, through its NetworkShareLink base, into an item view model
 * that is a root and cannot be selected. Its enabled state starts false, its visible state starts
 * true, and its selected state reuses the inherited offlineState.
 */
package com.bradarex.mvvm.items;

import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.links.NetworkShareLink;
import com.bradarex.mvvm.services.ServiceLocator;

import app.resources.ResourceIds;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

public class BaseSymbolicLinkViewModel extends NetworkShareLink
        implements  ItemViewModel {
    /**
     * Starts false and is what getEnabledState returns. Because the same instance is returned, a
     * caller that sets it changes this field.
     */
    protected Settable<Boolean> selected = new SettableValue<Boolean>(false);
    /**
     * Built as a SettableValue holding true but typed as a read-only ObservableValue. It backs
     * getVisibleState.
     */
    protected ObservableValue<Boolean> enabled = new SettableValue<Boolean>(true);

    public BaseSymbolicLinkViewModel(Account2 session,
                                     SFSymbolicLink descriptor) {
        super(session, descriptor);
    }

    @Override
    public Settable<Boolean> getEnabledState() {
        return selected;
    }

    @Override
    public ObservableValue<Boolean> getVisibleState() {
        return enabled;
    }

    @Override
    public String getDisplayName() {
        // The label follows the inherited provider type. The SharePoint provider gets its own
        // string and every other type gets the network-share string.
        switch (getProviderType()) {
            case PROVIDER_TYPE_SHAREPOINT:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strSharepoint);
            default:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strNetworkShare);
        }
    }

    @Override
    public ObservableValue<Boolean> getSelectedState() {
        return offlineState;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isRoot() {
        return true;
    }
}

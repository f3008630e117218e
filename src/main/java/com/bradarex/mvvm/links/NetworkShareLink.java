/*
 * Folder view model for a link that builds on FolderViewModel2 instead of the connector base
 * class. One shared constant-false observable answers most of its capability queries. Copying and
 * adding are switched off at construction, and deletability follows the loading observable. The
 * icon depends on the loading state and on the provider type parsed from the link URI. The
 * redirect and target URIs are both read from the wrapped SFSymbolicLink.
 */
package com.bradarex.mvvm.links;

import app.validation.ConstantValue;
import app.validation.ObservableValue;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import java.net.URI;

/**
 * Symbolic link to a network share or SharePoint folder.
 */
public class NetworkShareLink extends FolderViewModel2 implements SymbolicLink {

    /**
     * Always false.
     */
    public final ConstantValue<Boolean> connectedState = new ConstantValue<>(false);

    public NetworkShareLink(Account2 account, SFSymbolicLink symbolicLink) {
        super(account, symbolicLink);
        canCopyState.set(false);
        canAddState.set(false);
    }

    @Override
    public ObservableValue<Boolean> getDisabled() {
        // The one final constant answers the disabled, not-shareable, can-share, can-note, shown
        // and not-downloadable queries. Giving any of these a different answer needs its own
        // value.
        return connectedState;
    }

    @Override
    public ObservableValue<Boolean> getNotDeletable() {
        // Returns the loading observable itself, so the item counts as not deletable exactly while
        // it is loading, and observers see each change.
        return observeLoading();
    }

    @Override
    public ObservableValue<Boolean> getNotShareable() {
        return connectedState;
    }

    @Override
    public ObservableValue<Boolean> getCanShare() {
        return connectedState;
    }

    @Override
    public ObservableValue<Boolean> getCanNote() {
        return connectedState;
    }

    @Override
    public ProviderType getProviderType() {
        // Parsed from the target link URI on every call rather than stored.
        return ProviderType.fromUri(getLink());
    }

    @Override
    public int getIcon() {
        // While loading, the plain folder icon is shown whatever the provider. Afterwards a
        // SharePoint link gets the SharePoint icon, and every other provider type falls through to
        // the network-shares icon.
        if(observeLoading().get()) {
            return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.FOLDER);
        }
        switch (getProviderType()) {
            case PROVIDER_TYPE_SHAREPOINT: {
                return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.SHAREPOINT);
            }
            default: {
                return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.NETWORK_SHARES);
            }
        }
    }

    @Override
    public ObservableValue<Boolean> isShown() {
        return connectedState;
    }

    @Override
    public ObservableValue<Boolean> getNotDownloadable() {
        return connectedState;
    }

    @Override
    protected boolean canDeleteChildItems() {
        // Standalone accounts never allow deleting child items; every other account keeps the base
        // class's rule.
        if (account instanceof StandAloneAccount) {
            return false;
        }
        return super.canDeleteChildItems();
    }

    public void unlink() {
        //Not implemented for network shares
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public URI getRedirectUri() {
        // The redirection is optional on the model. A null here is the may-be-null case of
        // getRedirectUri, and through the interface's default it also makes getUnlinkUri null.
        if (((SFSymbolicLink)item).getRedirection() == null) {
            return null;
        }
        return ((SFSymbolicLink) item).getRedirection().getUri();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isNetworkConnected() {
        // Always false, unlike AbstractSymbolicLink, which reads the live network state.
        return false;
    }

    @Override
    public URI getLink() {
        return ((SFSymbolicLink) item).getLink();
    }

}

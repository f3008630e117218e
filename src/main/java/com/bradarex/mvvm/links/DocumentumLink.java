/*
 * Documentum connector link. It extends BaseSymbolicLinkViewModel directly instead of
 * AbstractSymbolicLink, so it does not get that class's unlink flow, its network check or its
 * child-deletion override. It supplies only the localized display name and the Documentum icon.
 */
package com.bradarex.mvvm.links;

import app.resources.ResourceIds;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.items.BaseSymbolicLinkViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class DocumentumLink extends BaseSymbolicLinkViewModel {

    public DocumentumLink(Account2 account, SFSymbolicLink symbolicLink) {
        super(account, symbolicLink);
    }

    @Override
    public String getDisplayName() {
        return ServiceLocator.getStringResolver().getString(ResourceIds.strDocumentumConnector);
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.DOCUMENTUM);
    }
}

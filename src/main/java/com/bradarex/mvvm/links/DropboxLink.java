/*
 * Dropbox connector link. It relies on AbstractSymbolicLink for unlinking and supplies only the
 * localized Dropbox display name, which also fills the unlink messages, and the Dropbox icon from
 * the connector registry.
 */
package com.bradarex.mvvm.links;

import app.resources.ResourceIds;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class DropboxLink extends AbstractSymbolicLink {

    public DropboxLink(Account2 account, SFSymbolicLink symbolicLink) {
        super(account, symbolicLink);
    }

    @Override
    public String getDisplayName() {
        return ServiceLocator.getStringResolver().getString(ResourceIds.strDropbox);
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.DROPBOX);
    }
}

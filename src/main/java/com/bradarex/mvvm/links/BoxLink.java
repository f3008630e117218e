/*
 * Box connector link. It takes its unlink behaviour from AbstractSymbolicLink and supplies only
 * the localized Box display name, which also fills the unlink messages, and the Box icon from the
 * connector registry.
 */
package com.bradarex.mvvm.links;

import app.resources.ResourceIds;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class BoxLink extends AbstractSymbolicLink {

    public BoxLink(Account2 account, SFSymbolicLink symbolicLink) {
        super(account, symbolicLink);
    }

    @Override
    public String getDisplayName() {
        return ServiceLocator.getStringResolver().getString(ResourceIds.strBox);
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.BOX);
    }
}

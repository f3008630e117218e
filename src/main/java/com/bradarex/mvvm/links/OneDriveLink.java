package com.bradarex.mvvm.links;

import app.resources.ResourceIds;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

/**
 * Personal OneDrive connector link; it shares the ONE_DRIVE icon with OneDriveBusinessLink, so
 * only the label differs.
 */
public class OneDriveLink extends AbstractSymbolicLink implements SymbolicLink {

    public OneDriveLink(Account2 account, SFSymbolicLink symbolicLink) {
        super(account, symbolicLink);
    }

    @Override
    public String getDisplayName() {
        return ServiceLocator.getStringResolver().getString(ResourceIds.strOneDrive);
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.ONE_DRIVE);
    }
}

package com.bradarex.mvvm.links;

import app.resources.ResourceIds;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class OneDriveBusinessLink extends AbstractSymbolicLink {

    public OneDriveBusinessLink(Account2 account, SFSymbolicLink symbolicLink) {
        super(account, symbolicLink);
    }

    @Override
    public String getDisplayName() {
        return ServiceLocator.getStringResolver().getString(ResourceIds.strOneDriveBusiness);
    }

    @Override
    public int getIcon() {
        // Uses the same ONE_DRIVE icon as OneDriveLink, so only the display name tells the
        // business and personal links apart.
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.ONE_DRIVE);
    }
}

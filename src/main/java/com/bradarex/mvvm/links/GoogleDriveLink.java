/*
 * Google Drive connector link. It relies on AbstractSymbolicLink for unlinking and supplies only
 * the localized display name, which also fills the unlink messages, and the Google Drive icon. The
 * explicit SymbolicLink declaration repeats what the superclass already declares.
 */
package com.bradarex.mvvm.links;

import app.resources.ResourceIds;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

public class GoogleDriveLink extends AbstractSymbolicLink implements SymbolicLink {

    public GoogleDriveLink(Account2 account, SFSymbolicLink symbolicLink) {
        super(account, symbolicLink);
    }

    @Override
    public String getDisplayName() {
        return ServiceLocator.getStringResolver().getString(ResourceIds.strGoogleDrive);
    }

    @Override
    public int getIcon() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.GOOGLE_DRIVE);
    }
}

/*
 * Specializes a folder view model so that an id prefix picks the label and icon. The constructor
 * turns off sync and adding content.
 */
package com.bradarex.mvvm.items;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import app.resources.ResourceIds;

public class ComputerViewModel extends GenericFolderViewModel {

    public ComputerViewModel(Account2 session,
                             SFFolder descriptor) {
        super(session, descriptor);
        // Set right after the base constructor, so these two flags are false no matter what the
        // base set them to.
        syncEnabledState.set(false);
        canAddState.set(false);
    }

    @Override
    public String getDisplayName() {
        // Ids starting with fohPC or fohMac show the strOffline or strOnline string, chosen by
        // isHidden. Any other id shows strShareConnect. For example, id fohMac7 with isHidden
        // false gives strOnline.
        if (getId().startsWith("fohPC")||getId().startsWith("fohMac"))
            return ServiceLocator.getStringResolver().getString(isHidden()?ResourceIds.strOffline:ResourceIds.strOnline);
        else
            return ServiceLocator.getStringResolver().getString(ResourceIds.strShareConnect);
    }

    @Override
    public int getIcon() {
        // Only the two prefixes get a computer icon. Every other id keeps the superclass icon.
        if (getId().startsWith("fohPC")) {
            return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.WINDOWS_COMPUTER);
        } else if (getId().startsWith("fohMac")) {
            return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.MAC_COMPUTER);
        }
        return super.getIcon();
    }

}

/*
 * Supplies the texts and the action of a migration screen. Each is chosen by the same two checks.
 * The first is whether the sync state controller reports that an uninstall is required, and it
 * takes priority. The second is whether googlePlay is set. With uninstall required, the screen
 * shows the uninstall message and button, and the action uninstalls. Otherwise, with googlePlay
 * set, it offers a Google Play download with a footer. Otherwise it shows the admin message and an
 * OK button, and the action does nothing.
 */
package com.bradarex.mvvm.migration;

import app.resources.ResourceIds;
import com.bradarex.mvvm.services.ServiceLocator;

public class DefaultMigrationViewModel implements MigrationViewModel {

    private final boolean googlePlay;

    public DefaultMigrationViewModel(boolean googlePlay) {
        this.googlePlay = googlePlay;
    }

    @Override
    public String getTitle() {
        // The app name is filled into the title format.
        return ServiceLocator.getConnectorRegistry().getFormattedString(ResourceIds.strMigrationTitle,
                new Object[]{ServiceLocator.getConnectorRegistry().getString(ResourceIds.app_name)});
    }

    @Override
    public String getMessage() {
        // Checked again on every call, so the texts follow the controller's current state.
        if(ServiceLocator.getSyncStateController().isUninstallRequired()){
            return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strMigrationUninstall);
        }else if(googlePlay) {
            return ServiceLocator.getConnectorRegistry().getFormattedString(ResourceIds.strMigrationGooglePlayMessage,
                    new Object[]{ServiceLocator.getConnectorRegistry().getString(ResourceIds.app_name)});
        }
        return ServiceLocator.getConnectorRegistry().getFormattedString(ResourceIds.strMigrationAdmin,
                new Object[]{ServiceLocator.getConnectorRegistry().getString(ResourceIds.app_name)});
    }

    @Override
    public void performAction() {
        // open google play or uninstall
        if(ServiceLocator.getSyncStateController().isUninstallRequired()){
            ServiceLocator.getSyncStateController().uninstall();
        }else if(googlePlay) {
            ServiceLocator.getSyncStateController().openGooglePlay();
        }
    }

    @Override
    public String getButtonLabel() {
        if(ServiceLocator.getSyncStateController().isUninstallRequired()){
            return ServiceLocator.getConnectorRegistry().getString(ResourceIds.strUninstall);
        }
        return ServiceLocator.getConnectorRegistry().getString(googlePlay ? ResourceIds.strMigrationDownloadGooglePlay : ResourceIds.strOK);
    }

    @Override
    public String getFooter() {
        if (googlePlay && !ServiceLocator.getSyncStateController().isUninstallRequired()) {
            return ServiceLocator.getConnectorRegistry().getFormattedString(ResourceIds.strMigrationFooter, new Object[]{ServiceLocator.getConnectorRegistry().getString(ResourceIds.app_name)});
        }
        // Returns an empty string, not null, when there is no footer.
        return "";
    }
}

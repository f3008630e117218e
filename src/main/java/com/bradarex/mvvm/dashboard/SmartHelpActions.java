/*
 * Reacts to help choices by logging a SmartHelp event and then setting the matching home-screen
 * preference for the current account. Through its listeners, that setting stores the choice and
 * flips the other preference to false.
 */
package com.bradarex.mvvm.dashboard;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

public class SmartHelpActions implements SmartHelpListener
{
    @Override
    public void showDashboardHelp()
    {
        ServiceLocator.getTransferActions().logEvent("dashboard", "SmartHelp");
        HomeScreenSettings.getInstance((Account2)ViewModelRegistry.getTaskRunner().getCurrentAccount().getValue()).getDashboardPreference().set(true);
    }

    @Override
    public void showFolderHelp()
    {
        ServiceLocator.getTransferActions().logEvent("last_folder", "SmartHelp");
        HomeScreenSettings.getInstance((Account2)ViewModelRegistry.getTaskRunner().getCurrentAccount().getValue()).getFolderPreference().set(true);
    }
}

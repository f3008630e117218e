package com.bradarex.mvvm.dashboard;

import com.bradarex.mvvm.main.TransferInfo;
import com.bradarex.mvvm.services.ServiceLocator;

/**
 * Tracks the number of times the user has navigated to a particular item and requests that some help be shown.
 */
public class DashboardHelpTracker implements DashboardHelp
{
    /**
     * All counters and flags share one preference file, keyed by name.
     */
    private void saveBoolean(String key, Boolean value)
    {
        ServiceLocator.getPreferenceStore().putBoolean("com.bradarex.mobile.tablet.DashboardShardPreference", key, value);
    }

    @Override
    public void recordHelpEvent(HelpTarget target, HelpTrigger trigger)
    {
        // Once help has been shown, every later event is ignored.
        Boolean helpShown = loadBoolean("DASH_HELP_SHOWN", false);
        int clicks = loadInt("DASH_CLICKS", 0);
        int MAX = 7;
        if (!helpShown)
        {
            if (trigger == HelpTrigger.OPEN_ITEM)
            {
                // Each OPEN_ITEM adds one to the persisted count.
                saveInt("DASH_CLICKS", clicks + 1);
            }
            else if (trigger == HelpTrigger.OPEN)
            {
                // Help is shown only when the count is at least MAX. For example, after 7 OPEN_ITEM
                // events the next OPEN posts the help once and sets the shown flag.
                if (clicks >= MAX)
                {
                    ServiceLocator.getAnalytics().post(new TransferInfo(HelpScreen.HOMESCREEN_HELP));
                    saveBoolean("DASH_HELP_SHOWN", true);
                }
            }
        }
    }

    private void saveInt(String key, int value)
    {
        ServiceLocator.getPreferenceStore().putInt("com.bradarex.mobile.tablet.DashboardShardPreference", key, value);
    }

    private Boolean loadBoolean(String key, Boolean df)
    {
        return ServiceLocator.getPreferenceStore().getBoolean("com.bradarex.mobile.tablet.DashboardShardPreference", key, df);
    }

    private int loadInt(String key, int df)
    {
        return ServiceLocator.getPreferenceStore().getInt("com.bradarex.mobile.tablet.DashboardShardPreference", key, df);
    }
}

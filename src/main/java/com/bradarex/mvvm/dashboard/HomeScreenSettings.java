/*
 * Keeps, for each account, which home screen to open: the dashboard or the last folder. Two
 * settable booleans mirror each other through listeners. A true value in either one is written to
 * the preference store under a key specific to the account. One cached instance is shared and is
 * rebuilt when a different account id is requested, and clear removes the stored choice and drops
 * the cache.
 */
package com.bradarex.mvvm.dashboard;

import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValueListener;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

public class HomeScreenSettings implements HomeScreenPreferences
{
    /**
     * Shared cache that getInstance replaces whenever the requested account id differs, ignoring
     * case.
     */
    private static HomeScreenSettings instance;
    private final SettableValue<Boolean>   dashboardSetting  = new SettableValue<Boolean>(false);
    private final SettableValue<Boolean>   folderSetting     = new SettableValue<Boolean>(true);
    private Account2                                             account;

    private final ValueListener<Boolean> dashboardListener = new ValueListener<Boolean>()
    {
        @Override
        public void onChanged(Boolean newValue, Boolean oldValue)
        {
            if (newValue)
            {
                saveSelection("dashboard");
            }

            // opposite of Dashboard Setting
            folderSetting.set(!newValue);
        }
    };

    private final ValueListener<Boolean> folderListener = new ValueListener<Boolean>()
    {
        @Override
        public void onChanged(Boolean newValue, Boolean oldValue)
        {
            if (newValue)
            {
                saveSelection("last_folder");
            }

            // opposite of Folder Setting
            dashboardSetting.set(!newValue);
        }
    };


    private HomeScreenSettings(Account2 account)
    {
        this.account = account;
        // A missing entry defaults to "last_folder", so the folder setting starts true. Only a
        // stored "dashboard", in any letter case, selects the dashboard.
        String saved = ServiceLocator.getPreferenceStore().getString("com.bradarex.mvvm.dashboard.HomeScreenSettings",
                getPreferenceKey(),
                "last_folder");
        if (saved != null && saved.equalsIgnoreCase("dashboard"))
        {
            dashboardSetting.set(true);
            folderSetting.set(false);
        }
        else
        {
            folderSetting.set(true);
            dashboardSetting.set(false);
        }

        // The listeners are added only after the initial values are set, so loading the stored
        // choice does not write it back.
        dashboardSetting.addListener(dashboardListener);
        folderSetting.addListener(folderListener);
    }

    private String getPreferenceKey()
    {
        // For an account id "abc" the key is "abcDashSettings".
        return account.getId() + "DashSettings";
    }

    public static HomeScreenSettings getInstance(Account2 account)
    {
        if (instance == null || !instance.account.getId().equalsIgnoreCase(account.getId()))
        {
           instance = new HomeScreenSettings(account);
        }

        return instance;
    }

    private void saveSelection(String selection)
    {
        ServiceLocator.getPreferenceStore().putString("com.bradarex.mvvm.dashboard.HomeScreenSettings", getPreferenceKey(), selection);
    }

    @Override
    public void clear()
    {
        ServiceLocator.getPreferenceStore().remove("com.bradarex.mvvm.dashboard.HomeScreenSettings", getPreferenceKey());
        // With the cache dropped, the next getInstance builds a new object, which reads the
        // removed entry as its default "last_folder".
        instance = null;
    }

    @Override
    public Settable<Boolean> getDashboardPreference()
    {
        return dashboardSetting;
    }

    @Override
    public Settable<Boolean> getFolderPreference()
    {
        return folderSetting;
    }
}

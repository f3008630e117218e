/*
 * Declares the help screen, trigger and target values, and the single call that records a
 * dashboard help event.
 */
package com.bradarex.mvvm.dashboard;

import com.bradarex.mvvm.ViewModel;

public interface DashboardHelp extends ViewModel
{
    enum HelpScreen
    {
        HOMESCREEN_HELP,
    }
    
    enum HelpTrigger
    {
        OPEN_ITEM,
        OPEN,
    }

    enum HelpTarget
    {
        DASHBOARD,
    }


    void recordHelpEvent(HelpTarget target, HelpTrigger event);
}

/*
 * Declares the two help actions: dashboard help and folder help.
 */
package com.bradarex.mvvm.dashboard;

import com.bradarex.mvvm.ViewModel;

public interface SmartHelpListener extends ViewModel
{
    void showDashboardHelp();

    void showFolderHelp();
}

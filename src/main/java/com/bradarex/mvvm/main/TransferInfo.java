/*
 * Tag carrying a DashboardHelp.HelpScreen in its final transfer field, set once at construction.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.dashboard.DashboardHelp;

public class TransferInfo implements ViewModel.ViewModelTag {

    public final DashboardHelp.HelpScreen transfer;

    public TransferInfo(DashboardHelp.HelpScreen meta) {
        transfer = meta;
    }
}

/*
 * Exposes the dashboard and folder home-screen choices as settable booleans, with a way to clear
 * them.
 */
package com.bradarex.mvvm.dashboard;

import app.validation.Settable;
import com.bradarex.mvvm.ViewModel;

public interface HomeScreenPreferences extends ViewModel
{
    Settable <Boolean> getDashboardPreference();

    Settable <Boolean> getFolderPreference();

    void clear();
}

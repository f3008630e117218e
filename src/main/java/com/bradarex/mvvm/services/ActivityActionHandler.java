package com.bradarex.mvvm.services;

import android.app.Activity;

/**
 * Activity-bound actions, reached through ServiceLocator.getActivityHandler.
 */
public interface ActivityActionHandler {
    String getTitle();

    void shareItem(Activity actionHandler);

    void printItem(Activity activity);

    String getSubtitle();

    String getIconName();

    void openFile(Activity activity);

    void exportItem(Activity activity);

    void openAbout(Activity activity);

    void openHelp(Activity activity);
}

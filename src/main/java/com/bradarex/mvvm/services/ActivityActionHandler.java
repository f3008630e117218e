package com.bradarex.mvvm.services;

import android.app.Activity;

/**
 * Activity-bound actions, reached through ServiceLocator.getActivityActionHandler.
 */
public interface ActivityActionHandler {
    String getAppTitle();

    void showHelp(Activity actionHandler);

    void sendFeedback(Activity activity);

    String getVersionText();

    String getCopyright();

    void rateApp(Activity activity);

    void showTerms(Activity activity);

    void showLicenses(Activity activity);

    void showEusa(Activity activity);
}

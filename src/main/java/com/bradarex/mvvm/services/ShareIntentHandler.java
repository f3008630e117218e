package com.bradarex.mvvm.services;

import android.app.Activity;
import android.content.Intent;

/**
 * Building the intent and starting the share both need an Activity.
 */
public interface ShareIntentHandler {
    Intent createIntent(Activity context);
    void prepareShare();
    void startShare(Activity context,  com.pelvaro.sharefile.api.m.t_2 callback);
    String getSecondaryToken();

    boolean canShare();
}

package com.bradarex.mvvm.services;

import android.app.Activity;
import android.content.Intent;

/**
 * Workspace single sign-on: the companion app's token intent, a token request, the secondary token,
 * and run, the workspace sign-out.
 */
public interface ShareIntentHandler {
    Intent createTokenIntent(Activity context);
    void run();
    void requestToken(Activity context,  com.pelvaro.sharefile.api.m.SsoTokenCallback callback);
    String getSecondaryToken();

    boolean canShare();

    /** Transfers are waiting in the queue. */
    default boolean hasQueuedTasks() {
        java.util.ArrayList<?> items = com.bradarex.mobile.manager.DataManager.getQueueRepository().getItems(
                com.bradarex.mvvm.ViewModelRegistry.getTaskRunner().getCurrentAccount().get(), true);
        return items != null && !items.isEmpty();
    }
}

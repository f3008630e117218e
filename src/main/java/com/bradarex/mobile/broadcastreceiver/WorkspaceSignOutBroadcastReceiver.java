/*
 * Receiver that logs each intent it is handed and then runs the share intent handler from the
 * service locator.
 */
package com.bradarex.mobile.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.log.core.Log2;
import com.bradarex.mobile.SFBroadcastReceiver;
import com.bradarex.mvvm.services.ServiceLocator;

public class WorkspaceSignOutBroadcastReceiver extends SFBroadcastReceiver {

    // The sign-out filter is built here but not stored
    static {
        new IntentFilter("com.pelvaro.broadcast.SSO_LOG_OUT");
    }

    @Override
    public void handleReceive(Context context, Intent intent)  {
        Log2.debug("WorkspaceSignOutBroadcastReceiver", "Received Workspace Sign Out Broadcast");
        // The intent's action and extras are not checked, so every delivered intent triggers the
        // handler.
        ServiceLocator.getShareIntentHandler().run();
    }
}

/*
 * Recomputes connectivity and publishes it to the shared network viewport whenever a broadcast
 * arrives, and lets other callers force the same update with their own read mode. The device
 * counts as connected when there is an active network that reports itself connected and the MDX
 * service is not blocking the network. Only on Wi-Fi or Ethernet does it switch the file read
 * service's mode and resume suspended APIs.
 */
package com.bradarex.mvvm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.log.core.Log2;

import com.bradarex.mobile.SFBroadcastReceiver;
import com.bradarex.mvvm.services.FileReadService;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.viewport.ViewportState;

public class NetworkReceiver extends SFBroadcastReceiver {

    @Override
    public void handleReceive(Context context, Intent intent) {

        updateNetworkState(context, FileReadService.ReadMode.READ_FROM_NETWORK);

    }

    public static void updateNetworkState(Context context, FileReadService.ReadMode mode) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // No active network counts as disconnected; this null check also guards the getType calls
        // below, which run only while isConnected is still true.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (ServiceLocator.getMdxService().isMdxApp() && ServiceLocator.getMdxService().isNetworkBlocked()) {
            Log2.debug("NetworkReceiver","Got isConnected = " + isConnected + " but nw is blocked by MDX.");
            isConnected = false;
        }

        boolean isWifi = isConnected && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                || activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET);

        ViewportState viewport = (ViewportState) ViewModelRegistry.getNetworkState();
        // Over Wi-Fi or Ethernet the final connected flag becomes the result of switchReadMode, so
        // a refused switch publishes expanded and highlighted both as false. On any other network
        // type the mode is left alone, and expanded is true while highlighted is false.
        if (isConnected && isWifi) {
            isConnected = ServiceLocator.getFileReadService().switchReadMode(mode);
            ServiceLocator.getFileReadService().resumeSuspendedApis();
        }

        Log2.debug("NetworkReceiver", "Network status changed: Connected=" + isConnected + ", WIFI=" + isWifi);
        viewport.expanded.set(isConnected);
        viewport.highlighted.set(isConnected && isWifi);
    }
}

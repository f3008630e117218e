/*
 * On a connectivity change, sends queued logs when a network is connected or connecting. Otherwise
 * it only notes the loss when the intent says there is no connectivity.
 */
package com.bradarex.mobile.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.log.core.Log2;
import com.bradarex.mobile.SFBroadcastReceiver;
import com.bradarex.mobile.localinfo.LocalInfoStore;
import com.bradarex.mobile.sendlog.SendLogPresenter;

public class SendlogBroadcastReceiver extends SFBroadcastReceiver {

	@Override
	public void handleReceive(Context context, Intent intent) {

		Log2.debug("app", "Network connectivity change");

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no default network exists, so a null result skips
		// sending.
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			SendLogPresenter.getInstance(context, null, LocalInfoStore.getInstance()).sendQueuedLogs();
		} else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
			Log2.debug("CrashReportBroadcastReceiver","There's no network connectivity");
		}
	}
}

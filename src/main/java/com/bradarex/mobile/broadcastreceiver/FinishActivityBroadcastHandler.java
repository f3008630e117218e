/*
 * Binds a finish-with-message receiver to one activity: create registers it and unregister removes
 * it. When the broadcast arrives, its message extra is shown in an alert on that activity with an
 * OK button. Dismissing the alert signs the user out through the task runner. The receiver is
 * registered not exported on Android 13 and above.
 */
package com.bradarex.mobile.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.callbacks.Callback2;
import app.log.core.Log2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;

public class FinishActivityBroadcastHandler {

	public static final IntentFilter  FINISH_WITH_MESSAGE_FILTER      = new IntentFilter("com.bradarex.mobile.shared.finish_with_message");
	/**
	 * Kept even after unregister; only the receiver reference is cleared.
	 */
	private Activity                  activity                        = null;
	/**
	 * Null once unregistered, so a second unregister call does nothing.
	 */
	private BroadcastReceiver         receiver                        = null;
	
	private FinishActivityBroadcastHandler(Activity hostActivity) {
		activity = hostActivity;
		Log2.debug("FinishActivityBroadcastHandler", "Insatlled Acc Finish with Broadcast receiver");
		BroadcastReceiver receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Log2.debug("FinishActivityBroadcastHandler", "BCAST: Recieved Finish with message Broadcast");
				// The extra is read under the same key as the broadcast action.
				String message = intent.getStringExtra("com.bradarex.mobile.shared.finish_with_message");
				UIUtils.showAlertDialog(activity,
						activity.getString(com.pelvaro.sharefile.R.string.strSharefile),
						message,
						activity.getString(com.pelvaro.sharefile.R.string.strOK),null,null,null)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						ViewModelRegistry.getTaskRunner().signOut((Callback2) null);
					}
				});
			}
		};	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			hostActivity.registerReceiver(receiver, FINISH_WITH_MESSAGE_FILTER, Context.RECEIVER_NOT_EXPORTED);
		} else {
			hostActivity.registerReceiver(receiver, FINISH_WITH_MESSAGE_FILTER);
		}
		// Set only after registration succeeds; if registerReceiver throws, create catches it and
		// returns null.
		this.receiver = receiver;
	}
	
	/**
	 * Returns null for a null activity or a failed registration, so callers must check the result.
	 */
	public static FinishActivityBroadcastHandler create(Activity activity) {
		if (activity == null) {
			return null;
		}
		FinishActivityBroadcastHandler rc = null;
		try {
			rc = new FinishActivityBroadcastHandler(activity);
		} catch (Exception e) {
			//failed to create broadcast receivers
			Log2.error("FinishActivityBroadcastHandler", e);
		}
		return rc;
	}	
	
	public void unregister() {
		Log2.debug("FinishActivityBroadcastHandler", "UN-REG Broadcast receiver");
		Activity current = activity;
		BroadcastReceiver receiver = this.receiver;
		if (current != null && receiver != null) {
			try {
				current.unregisterReceiver(receiver);
			} catch (Exception e) {
				Log2.error("FinishActivityBroadcastHandler", e);
			}
			// Cleared even when unregisterReceiver throws, so the receiver is never unregistered
			// twice.
			this.receiver = null;
		}
		//we keep a reference to the activity
	}
}

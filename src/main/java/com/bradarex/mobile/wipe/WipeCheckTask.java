/*
 * Answers whether a pending remote wipe targets one user. It runs the parent's fetchDeviceStatus
 * under the shared running flag, scans the pending wipes for the user id ignoring case, and passes
 * the result to the callback on the main thread. Unlike the parent, it never locks, wipes or
 * reports, though fetchDeviceStatus may still update local lock state.
 */
package com.bradarex.mobile.wipe;

import android.content.Context;

import com.pelvaro.sharefile.api.models.SFDeviceStatus;
import com.pelvaro.sharefile.api.models.SFDeviceUserWipe;

import java.util.ArrayList;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

/**
 * AsyncTask to query the Device Wipe Request endpoint and see if a wipe for the given user is pending or not.
 * 
 */
public class WipeCheckTask extends RemoteWipeTask {
	private final String userId;
	private boolean remoteWiped = false;
	private final BaseCallback<Boolean> callback;
	
	public WipeCheckTask(Context context, BaseCallback<Boolean> callback, String userId) {
		super(context);
		this.callback = callback;
		this.userId = userId;
	}
	
	private synchronized void runWipeCheck() {
		synchronized (lock) {
			// If another check is running, this returns without fetching, and the callback then
			// receives false.
			if (running) {
				return;
			}
			running = true;
		}

		try {

			SFDeviceStatus status = fetchDeviceStatus();
			final ArrayList<SFDeviceUserWipe> wipe = status.getUsersToWipe();
			
			if (wipe != null && wipe.size() > 0) {
				for (SFDeviceUserWipe userWipe : wipe) {
					// A null userId throws here; the catch below logs it and the result stays
					// false.
					if (userId.equalsIgnoreCase(userWipe.getId())) {
						remoteWiped = true;
						break;
					}
				}
			}

		} catch (Exception ex) {
			Log2.error("chkwipe", ex);
		}

		synchronized (lock) {
			running = false;
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		runWipeCheck();
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
    {
		if (this.callback != null)
			this.callback.onSuccess(remoteWiped);
    }
}

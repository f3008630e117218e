/*
 * Binds the sync framework to one FileSyncAdapter held in a static Holder, so every instance of
 * this service in the process shares it. onCreate creates the adapter under a lock, and only if
 * none exists yet.
 */
package com.bradarex.mobile.sync3;

import android.content.Intent;
import android.os.IBinder;

import com.bradarex.mobile.SFService;
import com.bradarex.mobile.text.Holder;

public class SyncService extends SFService {
	private static final Holder<FileSyncAdapter> adapterHolder = new Holder<FileSyncAdapter>();
	@Override
	public IBinder createBinder(Intent intent) {
		return adapterHolder.getValue().getSyncAdapterBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		synchronized (adapterHolder) {
			if(adapterHolder.getValue() == null) {
	     		adapterHolder.setValue(new FileSyncAdapter(getApplicationContext(), true));
			}
		}
	}
}

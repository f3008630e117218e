/*
 * Bound service that takes Messenger messages and starts a RemoteWipeTask when a message's arg1 is
 * 4; other values are only logged. createBinder returns the messenger's binder, so clients send to
 * IncomingHandler. That handler runs on the looper of the thread that constructed the service.
 */
package com.bradarex.mobile.wipe;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.bradarex.mobile.SFService;

import app.log.core.Log2;

/**
 * A service to handle remote wiping.
 */
public class WipeService extends SFService {
	public class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			Log2.debug("WipeService", "IncomingHandler.handleMessage: arg1="
					+ message.arg1);
			switch (message.arg1) {
			case 4:
				RemoteWipeTask task = new RemoteWipeTask(WipeService.this);
				task.execute((Void[]) null);
				break;
			}
			super.handleMessage(message);
		}

	};

	private final Messenger messenger = new Messenger(new IncomingHandler());
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			Log2.debug("WipeService", "onServiceConnected");
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			Log2.debug("WipeService",
					"onServiceDisconnected");
			// unbind
			WipeService.this.unbindService(serviceConnection);
		}
	};

	@Override
	public int handleStartCommand(Intent intent, int flags, int startId) {

		// START_STICKY asks the system to recreate the service after it is killed; the start
		// intent itself is not used.
		int rc = START_STICKY;

		return rc;
	}

	@Override
	public IBinder createBinder(Intent intent) {
		return messenger.getBinder();
	}
}

/*
 * Keeps a Messenger link to WipeService and sends it wipe-check requests. bindWipeService binds
 * through the connection field; once connected, the Messenger is stored and any check requested
 * earlier is sent. sendWipeCheck sends at once when connected and otherwise records one pending
 * request, so several calls before connecting result in a single check.
 */
package com.bradarex.mobile.wipe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.bradarex.mobile.util.AppUtils2;

import app.log.core.Log2;

public class WipeServiceManager {

    private static final Object lock = new Object();
    private static WipeServiceManager instance;
    private final Context context;
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log2.debug("WipeServiceManager", "onServiceConnected");
            messenger = new Messenger(service);
            if (wipeCheckPending) {
                Log2.debug("WipeServiceManager", "Starting wipecheck due to pending request.");
                sendWipeCheck();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log2.debug("WipeServiceManager", "onServiceDisconnected");
            // After a disconnect, checks are held as pending until onServiceConnected runs again.
            messenger = null;
        }
    };
    private Messenger messenger = null;
    private boolean wipeCheckPending = false;


    /**
     * The first call's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static WipeServiceManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new WipeServiceManager(context);
            }
        }
        return instance;
    }

    public WipeServiceManager(Context context) {
        this.context = context;
    }

    public void sendWipeCheck() {
        if (messenger == null) {
            Log2.debug("WipeServiceManager", "pending wipe check due to NULL messenger");
            wipeCheckPending = true;
            return;
        }
        wipeCheckPending = false;
        Message msg = new Message();
        // request code understood by WipeService
        msg.arg1 = 4;
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            Log2.error("WipeServiceManager", e);
        }
    }

    public void bindWipeService() {
        // Binds only when the service is not already running and the context can show a dialog;
        // otherwise nothing is bound here, and a pending check keeps waiting.
        if (!AppUtils2.isServiceRunning(context, WipeService.class) && AppUtils2.canShowDialog(context)) {
            Intent wipeIntent = new Intent(context, WipeService.class);
            context.bindService(wipeIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }
}

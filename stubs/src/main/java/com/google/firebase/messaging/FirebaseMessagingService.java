/*
 * Stand-in for Firebase Cloud Messaging's service (not served by any registry here): a plain
 * Service. No push arrives from outside; only a message that a test hands to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

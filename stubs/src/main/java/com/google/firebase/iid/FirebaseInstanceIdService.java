/*
 * Stand-in for Firebase's token refresh service (not served by any registry here): a plain
 * Service whose onTokenRefresh() is called only by whoever starts it (a test); Firebase never does.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

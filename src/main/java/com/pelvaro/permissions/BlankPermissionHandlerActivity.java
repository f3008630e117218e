/*
 * Runs a runtime permission request for a PermissionRequest that has no activity of its own. start
 * stores the request in GlobalCache under a random id and launches this activity with that id as
 * an intent extra. onCreate looks the request up. It then either reports a result at once, or asks
 * the system through PermissionHandler. The system's answer reaches onRequestPermissionsResult.
 * PermissionHandler turns it into onPermissionsGranted or onPermissionsDenied here, which forward
 * to the request and finish the activity. setApplication must have been called before start.
 */
package com.pelvaro.permissions;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class BlankPermissionHandlerActivity extends AppCompatActivity implements PermissionCallbacks {

    /**
     * do not instantiate the below without setting the application.
     */
    private static Application application;

    /**
     * Built during field initialization with this activity as its callback, so the handler's
     * constructor sees getRequestCode return 0, because callback is still null at that point.
     */
    private final PermissionHandler permissionHandler = new PermissionHandler(this);

    private PermissionRequest callback;
    private String requestId = null;

    /**
     * Follows intent, then extras, then the id extra, then the cache entry, and returns null at
     * the first link that is missing. It also stores requestId so onDestroy can drop the cache
     * entry.
     */
    private PermissionRequest resolveCallback() {

        if (getIntent() == null) {
            Log.d("BlankPodioActivity", "Got Null intent. cannot process permissions");
            return null;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Log.d("BlankPodioActivity", "Got Null bundle. cannot process permissions");
            return null;
        }
        requestId = bundle.getString(INTENT_EXTRA_KEY_2_RANDOM_ID, null);
        if (requestId == null) {
            Log.d("BlankPodioActivity", "Got Null randomId. cannot process permissions");
            return null;
        }
        // The cache holds plain Objects, and entries put by start are PermissionRequest instances.
        PermissionRequest callback = (PermissionRequest) GlobalCache.get(requestId);
        if (callback == null) {
            Log.d("BlankPodioActivity", "Got Null callback. cannot process permissions");
            return null;
        } else {
            return callback;
        }
    }

    @Override
    public void onPermissionsGranted() {
        if (this.callback != null)
            this.callback.onPermissionsGranted();
        // Finishing leads to onDestroy with isFinishing true, which removes the request from
        // GlobalCache.
        finish();
    }

    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermissions) {
        if (this.callback != null)
            this.callback.onPermissionsDenied(deniedPermissions);
        finish();
    }

    /**
     * Returns 0 until onCreate has resolved the callback, as it has not yet done during
     * PermissionHandler construction.
     */
    @Override
    public int getRequestCode() {
        if (callback != null)
            return callback.getRequestCode();
        else
            return 0;
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         callback = resolveCallback();
         if (callback == null) {
             // cannot process the call
             finish();
             return;
         }
         if (savedInstanceState != null) {
             // rebuilt (e.g. on a turn) while the system dialog is up: its answer comes to this instance
             return;
         }
         // hasPermissions is true only if every listed permission is already granted, so one
         // missing permission makes the whole set be requested.
         if (!getPermissionHandler().hasPermissions(callback.getPermissions())) {//permissions are not granted

             // Requests with the same code are throttled for 5 seconds. If one was marked at t=0
             // ms, a repeat at t=3000 ms is reported as all denied without a prompt. A repeat at
             // t=5000 ms prompts again.
             if (RequestThrottle.wasRecentlyRequested(callback.getRequestCode())) {
                 ArrayList<String> deniedPermissions = new ArrayList(Arrays.asList(callback.getPermissions()));
                 callback.onPermissionsDenied(deniedPermissions);
                 finish();
             } else {
                 // Marked before the dialog is shown, so a repeat arriving while it is open is
                 // throttled.
                 RequestThrottle.markRequested(callback.getRequestCode());
                 getPermissionHandler().requestPermissions(callback.getPermissions());
             }
         } else {
             // The already-granted path does not mark the throttle, so immediate repeats still
             // succeed.
             callback.onPermissionsGranted();
             finish();
         }
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache entry is dropped once this activity finishes (a rebuilt one still needs it);
        // requestId is null here if no id was found in the intent.
        if (isFinishing())
            GlobalCache.remove(requestId);
    }

    protected PermissionHandler getPermissionHandler() {
        return permissionHandler;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying another request code are ignored by handleResult, and its boolean
        // return is not used here.
        permissionHandler.handleResult(requestCode, permissions, grantResults);
    }

    private static final String INTENT_EXTRA_KEY_2_RANDOM_ID = "id_key";
    /**
     * The activity is started from the Application context, which is why FLAG_ACTIVITY_NEW_TASK is
     * added.
     */
    public static void start(PermissionRequest permissionRequest) {
        // A fresh UUID per call keeps concurrent requests from overwriting each other in the
        // shared cache.
        String id = UUID.randomUUID().toString();
        GlobalCache.put(id, permissionRequest);
         Intent intent = new Intent();
        intent.setClass(application, BlankPermissionHandlerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_EXTRA_KEY_2_RANDOM_ID, id);
        application.startActivity(intent);
    }

    public static void setApplication(Application application) {
        BlankPermissionHandlerActivity.application = application;
    }

}

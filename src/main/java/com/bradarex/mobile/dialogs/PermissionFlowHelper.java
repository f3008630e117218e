/*
 * Drives the storage-permission checks of an activity and reports the results to a Callback2. The
 * hosting activity passes in its permission and activity results, and both paths can end in
 * onPermissionsMissing. StoragePermissionHelper is given two listeners, and both of them end the
 * app through exitApp.
 */
package com.bradarex.mobile.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bradarex.mobile.util.StoragePermissionHelper;

public class PermissionFlowHelper {
    public static interface Callback2 {
        void onPermissionsMissing();
        void onExit();
    }

    private final Activity activity;
    private final Callback2 callback;

    /**
     * Both listeners route to exitApp, so a button click and a cancel have the same effect.
     */
    private DialogInterface.OnClickListener exitClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            exitApp();
        }
    };
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            exitApp();
        }
    };

    public PermissionFlowHelper(Activity activity, Callback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The callback runs before finishAffinity, which finishes this activity and the ones below it
     * in the same task.
     */
    private void exitApp() {
        callback.onExit();
        activity.finishAffinity();
    }

    private void notifyPermissionsMissing() {
        callback.onPermissionsMissing();
    }

    @Override
    public String toString() {
        if (activity == null) {
            return super.toString();
        }
        return activity.getClass().getSimpleName();
    }

    public boolean hasPermissions() {
        return StoragePermissionHelper.requestMissingStoragePermissions(activity);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 2 is handled; other codes are ignored. A true result from the
            // helper is reported as missing permissions.
            case 2: {
                if(StoragePermissionHelper.handleStoragePermissionResult(activity, exitClickListener, cancelListener, permissions, grantResults)) {
                    notifyPermissionsMissing();
                }
            }
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // After either of these two requests returns, the permissions are checked again.
            // Returning true means the request code was consumed here; false lets the caller
            // handle it.
            case 7:
            case 14:
                if(!hasPermissions()){
                    notifyPermissionsMissing();
                }
                return true;
            default: return false;
        }
    }

}

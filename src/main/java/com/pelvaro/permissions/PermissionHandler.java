/*
 * Checks and requests Android runtime permissions for one PermissionCallbacks, and turns the
 * system's result arrays into a single granted or denied call. Checks and requests use the
 * callback's activity and request code. handleResult must be fed that activity's
 * onRequestPermissionsResult arguments and matches them by request code. Below API 23,
 * hasPermissions always returns true and requestPermissions does nothing.
 */
package com.pelvaro.permissions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionHandler {

    private final PermissionCallbacks callback;

    public PermissionHandler(PermissionCallbacks callback) {
        this.callback = callback;
        // Calls getRequestCode during construction, before callers built in a field initializer
        // may have their code, so 0 is skipped.
        if (callback.getRequestCode() != 0)
            Log.i("PermissionHandler", "PermissionHandler created for req code: " + callback.getRequestCode());
    }

    public boolean handleResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("PermissionHandler", " onRequestPermissionsResult: req code " + requestCode + " grantSize = " + grantResults.length);
        // Results for a different request code return false without calling the callback.
        if (callback.getRequestCode() != requestCode) {
            Log.d("PermissionHandler", requestCode + " != requested Code: " + callback.getRequestCode());
            return false;
        }
        // Empty result arrays are reported as a denial of whatever permissions were passed, which
        // may be an empty list.
        if (permissions.length == 0 || grantResults.length == 0) {
            // we would reach here if permission flow was cancelled
            Log.d("PermissionHandler", " permission flow might have been cancelled");
            callback.onPermissionsDenied(new ArrayList<>(Arrays.asList(permissions)));
            return false;
        }
        ArrayList<String> deniedPermissions = new ArrayList<>();
        // permissions[i] pairs with grantResults[i]. For example, CAMERA granted and RECORD_AUDIO
        // denied give the denied list [RECORD_AUDIO].
        for (int i = 0; i < grantResults.length; i++) {

            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Log.w("PermissionHandler", permissions[i] + " Not Granted!");
                deniedPermissions.add(permissions[i]);
            }
        }
        // Any single denial makes the whole request denied, so true is returned only when all are
        // granted.
        if (deniedPermissions.size() > 0) {
            callback.onPermissionsDenied(deniedPermissions);
            Log.d("PermissionHandler", " Few ungranted permissions " + callback.getRequestCode());
            return false;
        }
        Log.d("PermissionHandler", " all permissions granted!!" + callback.getRequestCode());
        callback.onPermissionsGranted();
        return true;
    }

    public void requestPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return; // runtime permissions are not requested below API level 23
        // The answer arrives later, asynchronously, in the activity's onRequestPermissionsResult
        // with this same request code.
        callback.getActivity().requestPermissions(permissions, callback.getRequestCode());
    }

    public boolean hasPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        // Stops at the first permission not granted. An empty array yields true.
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(callback.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Contract that PermissionHandler drives: the implementer supplies the request code and activity,
 * and receives the granted or denied outcome.
 */
package com.pelvaro.permissions;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public interface PermissionCallbacks {
    /**
     * method called on  permission being granted
     */
    public void onPermissionsGranted();

    public void onPermissionsDenied(ArrayList<String> deniedPermissions);

    public int getRequestCode();

    public AppCompatActivity getActivity();

}

/*
 * Drives the storage-permission flow for an activity. requestMissingStoragePermissions asks
 * BasePermissionHelper which permissions are missing, and when any are, requestStoragePermissions
 * chooses between the all-files settings screen, an explanatory dialog, or the system permission
 * prompt with request code 2. handleStoragePermissionResult takes the arrays from the activity's
 * permission-result callback and reports whether both read and write ended up granted, showing the
 * denial dialog otherwise. Declining either rationale dialog finishes the activity.
 */
package com.bradarex.mobile.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.view.UIUtils;

import java.util.List;

public final class StoragePermissionHelper extends BasePermissionHelper {
    /**
     * MANAGE_EXTERNAL_STORAGE is checked first because getMissingStoragePermissions only ever
     * lists it alone. For read and write, a rationale dialog comes first when the system says
     * either one needs explaining; otherwise the prompt appears directly.
     */
    public static void requestStoragePermissions(Activity activity, List<String> missingPermissions) {
        if (missingPermissions.isEmpty()) return;

        if (missingPermissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            showManageAllFilesRationale(activity);
        }
        else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showStorageRationale(activity, missingPermissions);
            } else {
                ActivityCompat.requestPermissions(activity, missingPermissions.toArray(new String[missingPermissions.size()]), 2);
            }
        }
    }

    /**
     * The Got it button re-issues the same request with code 2. There is no negative button, and
     * dismissing the dialog finishes the activity.
     */
    private static void showStorageRationale(Activity activity, List<String> missingPermissions) {
        final List<String> permissions = missingPermissions;
        UIUtils.showAppCompatDialog(activity, activity.getString(R.string.strStoragePermissionRationaleTitle), activity.getString(R.string.strStoragePermissionRationale),
                R.drawable.permissions_alert_icon, activity.getString(R.string.strGotIt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 2);
                    }
                }, null, null, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        activity.finish();
                    }
                });
    }

    /**
     * Settings opens the all-files-access page for a fixed package URI with request code 14, so
     * the outcome returns through onActivityResult rather than the permission callback. Cancel or
     * dismissal finishes the activity.
     */
    private static void showManageAllFilesRationale(Activity activity) {
        UIUtils.showAppCompatDialog(activity, activity.getString(R.string.strStoragePermissionRationaleTitle), activity.getString(R.string.strStoragePermissionRationale),
                R.drawable.permissions_alert_icon, activity.getString(R.string.strSettings),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("package:com.pelvaro.sharefile");
                        Intent intent = new Intent(
                                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                        activity.startActivityForResult(intent, 14);
                    }
                }, activity.getString(R.string.strCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        activity.finish();
                    }
                });
    }

    /**
     * Returns true when something was started, either a dialog or the system prompt, and false
     * when no storage permission is missing.
     */
    public static boolean requestMissingStoragePermissions(Activity activity) {
        final List<String> missingStoragePermissions = BasePermissionHelper.getMissingStoragePermissions(activity);
        if (missingStoragePermissions.isEmpty()) {
            return false;
        } else {
            StoragePermissionHelper.requestStoragePermissions(activity, missingStoragePermissions);
            return true;
        }
    }

    public static boolean handleStoragePermissionResult(Activity activity, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener, String[] permissions, int[] grantResults) {
        // An empty result has already shown the denial dialog, so this returns false at once.
        if (handleEmptyPermissionResult(activity, onClickListener, onCancelListener, permissions, grantResults)) return false;

        // A permission absent from the arrays counts as granted, and if one appears twice the last
        // index wins. For example, permissions [READ] with grantResults [DENIED] give writeGranted
        // true and readGranted false, so the denial dialog shows and false is returned.
        int idxRead = -1, idxWrite = -1;
        boolean readGranted = false, writeGranted = false;

        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                idxRead = i;
            } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                idxWrite = i;
            }
        }
        if ((idxWrite == -1) || (grantResults[idxWrite] == PackageManager.PERMISSION_GRANTED)) {
            writeGranted = true;
        }
        if ((idxRead == -1) || (grantResults[idxRead] == PackageManager.PERMISSION_GRANTED)) {
            readGranted = true;
        }
        if (!writeGranted || !readGranted) {
            String denyPermissionMessage = activity.getString(R.string.strStorageDenyPermissionMessage);
            showRationaleDialog(activity, activity.getString(R.string.strStorageDenyPermissionTitle), denyPermissionMessage, R.drawable.permissions_alert_icon, onClickListener, onCancelListener);
            return false;
        }
        return true;
    }
}

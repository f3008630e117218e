/*
 * Provides shared storage-permission support for subclasses such as StoragePermissionHelper. It
 * works out which storage permissions are missing, turns an empty permission result into a denial
 * dialog, and offers a rationale dialog whose Settings button opens this app's system settings
 * page.
 */
package com.bradarex.mobile.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.distribution.ManagementChannel;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePermissionHelper {
    /**
     * Opens the system app-details page for this package with request code 7, so the outcome
     * returns through the activity's onActivityResult.
     */
    protected static void openAppSettings(Activity activity) {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        settingsIntent.setData(uri);
        activity.startActivityForResult(settingsIntent, 7);
    }

    /**
     * Android delivers empty permission and result arrays when the request interaction was
     * interrupted. Only when both arrays are empty does this show the denial dialog and return
     * true; any other result returns false with no dialog.
     */
    protected static boolean handleEmptyPermissionResult(Activity activity, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener, String[] permissions, int[] grantResults) {
        if (permissions.length <= 0 && grantResults.length <= 0) {
            String denyPermissionMessage = activity.getString(R.string.strStorageDenyPermissionMessage);
            showRationaleDialog(activity, activity.getString(R.string.strStorageDenyPermissionTitle), denyPermissionMessage, R.drawable.permissions_alert_icon, onClickListener, onCancelListener);
            return true;
        }
        return false;
    }

    /**
     * Shows a two-button dialog in which the Settings button opens the app settings page and the
     * acknowledge button runs the caller's okListener. The caller's onCancelListener handles
     * dismissal.
     */
    public static void showRationaleDialog(Activity activity, String title, String message, int iconId, DialogInterface.OnClickListener okListener, DialogInterface.OnCancelListener onCancelListener) {
        String settingsText = activity.getString(R.string.strSettings);
        DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                openAppSettings(activity);
            }
        };
        String okText = activity.getString(R.string.strGotIt);
        UIUtils.showAppCompatDialog(activity, title, message, iconId, settingsText, settingsListener, okText, okListener, onCancelListener);
    }

    /**
     * Returns an empty list when nothing is missing. In enterprise mode on API 30 or later only
     * all-files access is checked. Otherwise READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are
     * checked, so the list holds zero, one or two entries.
     */
    public static List<String> getMissingStoragePermissions(Context context) {
        List<String> missingPermissions = new ArrayList<>();
        if (ManagementChannel.isEnterpriseMode() &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
            if (!Environment.isExternalStorageManager()) {
                missingPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return missingPermissions;
    }
}

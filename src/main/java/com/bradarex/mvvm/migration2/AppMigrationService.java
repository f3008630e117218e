/*
 * Moves users from this app to a replacement package. packageMap links this app's package name to
 * its replacement. isUninstallRequired is true only when this package has a mapping and the
 * replacement is installed. openGooglePlay opens the store page for the replacement and then asks
 * the system to uninstall this app.
 */
package com.bradarex.mvvm.migration2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.bradarex.mvvm.services.SyncStateController;

import java.util.HashMap;

public class AppMigrationService implements SyncStateController {

    /**
     * Keys are this app's possible package names and values are their replacements; two keys share
     * one replacement. Filled by an instance initializer of an anonymous HashMap subclass.
     */
    private static final HashMap<String, String> packageMap = new HashMap<String, String>() {{
        put("com.bradarex.mobile", "com.pelvaro.sharefile");
        put("com.bradarex.mobile.tablet", "com.pelvaro.sharefile");
        put("com.bradarex.intune", "com.pelvaro.sharefile.intune");
    }};

    protected final Context context;

    public AppMigrationService(Context context) {
        this.context = context;
    }

    @Override
    public boolean isUninstallRequired() {
        // Unmapped packages never need an uninstall, and this check keeps a null name out of
        // getPackageInfo.
        if (!packageMap.containsKey(context.getPackageName())) {
            return false;
        }
        boolean installed = false;
        try {
            if (context.getPackageManager()
                    .getPackageInfo(packageMap.get(context.getPackageName()), 0) != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return installed;
    }

    @Override
    public void uninstall() {
        // The URI names this app's own package, so the system uninstall prompt is for the running
        // app; NEW_TASK is added because the context need not be an activity.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent uninstallIntent =
                new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(uninstallIntent);
    }

    @Override
    public void openGooglePlay() {
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageMap.get(context.getPackageName())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // uninstall runs only after the store activity has started; if no activity handles the
        // market URI, the failure is logged and no uninstall is requested.
        try {
            context.startActivity(intent);
            uninstall();
        } catch (ActivityNotFoundException e) {
            Log.i("MigrationService",
                    "PlayStore could not be accessed. Check if it is installed and enabled");
        }
    }
}

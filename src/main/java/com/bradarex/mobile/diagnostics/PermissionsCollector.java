/*
 * Lists the permissions this application requests in its manifest, one per line, and can write
 * that list through a writer from a LogFileFactory, flushing after the write.
 */
package com.bradarex.mobile.diagnostics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

import app.log.core.LogFileFactory;
import app.log.core.LogWriter;
import app.task.TaskException;

public class PermissionsCollector {

    public static void writePermissions(Context context, LogFileFactory factory, String filename)
            throws IllegalArgumentException, IOException, TaskException {

        LogWriter writer = factory.create(0, filename, false);
        writer.writeText(buildPermissionList(context));
        writer.flush();
    }

    /**
     * Lists the permissions requested by the current application.
     * 
     * @param context
     *            the context of the application
     * @return the requested permissions, separated by new lines
     */
    public static String buildPermissionList(Context context) {
        StringBuilder sb = new StringBuilder();

        String packageName = context.getPackageName();

        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in; with flags of 0
            // that array is not populated.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS);

            final String[] reqPermissions = packageInfo.requestedPermissions;
            for (String s : reqPermissions) {
                sb.append(s).append('\n');
            }

        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the result is only the exception message, with no permission
            // lines.
            sb.append(e.getMessage());
        }
        return sb.toString();
    }
}

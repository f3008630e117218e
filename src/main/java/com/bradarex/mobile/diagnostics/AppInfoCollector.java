/*
 * Gathers this application's package name and, from the package manager, its version code, version
 * name, first install time and last update time as newline-separated key=value text. writeAppInfo
 * builds that text first, then writes and flushes it through a writer created by the given
 * LogFileFactory.
 */
package com.bradarex.mobile.diagnostics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

import app.log.core.LogFileFactory;
import app.log.core.LogWriter;
import app.task.TaskException;

public class AppInfoCollector {

    public static void writeAppInfo(Context context, LogFileFactory factory, String filename)
            throws IllegalArgumentException, IOException, TaskException {

        LogWriter writer = factory.create(0, filename, false);
        writer.writeText(buildAppInfo(context));
        writer.flush();
    }

    /**
     * Collects the package name and version info of this application.
     */
    public static String buildAppInfo(Context context) {

        StringBuilder sb = new StringBuilder();

        String packageName = context.getPackageName();
        sb.append("PackageName=").append(packageName).append('\n');
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flags of 0 ask for the basic PackageInfo, which already holds the version and time
            // fields read below; the two times are milliseconds since the epoch.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            sb.append("AppVersionCode=").append(packageInfo.versionCode).append('\n');
            sb.append("AppVersionName=").append(packageInfo.versionName).append('\n');
            sb.append("AppFirstInstallTime=").append(packageInfo.firstInstallTime).append('\n');
            sb.append("AppLastUpdateTime=").append(packageInfo.lastUpdateTime).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, only the exception message follows the PackageName
            // line, so none of the version keys appear.
            sb.append(e.getMessage());
        }
        return sb.toString();
    }
}

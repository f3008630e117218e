/*
 * Lists the system features the package manager reports, one per line, and writeFeatureList writes
 * and flushes that text through a writer from a LogFileFactory. getSystemAvailableFeatures and
 * each feature's fields are reached through reflection, and any failure is logged and becomes a
 * trailing error line rather than an exception.
 */
package com.bradarex.mobile.diagnostics;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.lang.reflect.Method;

import app.log.core.Log2;
import app.log.core.LogFileFactory;
import app.log.core.LogWriter;
import app.task.TaskException;

public class FeatureCollector {

    /**
     * Return the device system features supported by the current hardware.
     * 
     * @param context
     *            Pass in your Activity, Service, Broadcast Receiver or Content
     *            Provider
     * @return A List of the device features, separated by new lines
     */
    public static String buildFeatureList(Context context) {
        StringBuilder sb = new StringBuilder();

        try {

            PackageManager packageManager = context.getPackageManager();

            // Each returned element is read only through its public name field and getGlEsVersion
            // method, so no feature type is referenced directly.
            Method method = PackageManager.class.getMethod("getSystemAvailableFeatures");

            Object[] arr = (Object[]) method.invoke(packageManager);

            for (Object o : arr) {
                String name = (String) o.getClass().getField("name").get(o);
                // A feature with no name is the OpenGL ES entry, so its version is printed
                // instead, giving a line such as glEsVersion = 3.2.
                if (name != null) {
                    sb.append(name);
                } else {
                    sb.append("glEsVersion = ").append(
                            (String) o.getClass().getMethod("getGlEsVersion").invoke(o));
                }
                sb.append("\n");
            }
        } catch (Throwable ex) {
            Log2.warn("SLogDeviceFeatureCollector", "Couldn't retrieve DeviceFeatures for " + context.getPackageName(), ex);
            sb.append("Could not retrieve data: ").append(ex.getMessage());
        }
        return sb.toString();
    }

    public static void writeFeatureList(Context context, LogFileFactory factory, String filename)
            throws IllegalArgumentException, IOException, TaskException {

        LogWriter writer = factory.create(0, filename, false);
        writer.writeText(buildFeatureList(context));
        writer.flush();
    }
}

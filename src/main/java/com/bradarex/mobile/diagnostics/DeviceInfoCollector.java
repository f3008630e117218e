/*
 * Describes the device as newline-separated key=value lines: the Android ID from secure settings,
 * the VM runtime, Build version fields, hardware and product identifiers, the CPU ABIs and the
 * default locale. The runtime label comes from calling the hidden SystemProperties.get through
 * reflection and mapping the VM library name to a readable name. writeDeviceInfo builds this text,
 * then writes and flushes it through a writer from the given LogFileFactory.
 */
package com.bradarex.mobile.diagnostics;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import app.log.core.Log2;
import app.log.core.LogFileFactory;
import app.log.core.LogWriter;
import app.task.TaskException;

public class DeviceInfoCollector {

    /**
     * Add device specific information.
     */
   public static String buildDeviceInfo(Context context) {

        StringBuilder sb = new StringBuilder();

        // The Android ID can be null, in which case StringBuilder appends the text null.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        sb.append("DeviceID=").append(androidId).append("\n");
        sb.append("Runtime=").append(getRuntimeName()).append("\n");
        sb.append("Android.version.release=").append(Build.VERSION.RELEASE).append("\n");
        sb.append("Android.version.incremental=").append(Build.VERSION.INCREMENTAL).append("\n");
        sb.append("Android.version.codename=").append(Build.VERSION.CODENAME).append("\n");
        sb.append("Android.version.apiLevel=").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("Board=").append(Build.BOARD).append("\n");
        sb.append("Brand=").append(Build.BRAND).append("\n");
        sb.append("Manufacturer=").append(Build.MANUFACTURER).append("\n");
        sb.append("Model=").append(Build.MODEL).append("\n");
        sb.append("Product=").append(Build.PRODUCT).append("\n");
        sb.append("Device=").append(Build.DEVICE).append("\n");
        sb.append("Cpu_abi=").append(Build.CPU_ABI).append("\n");
        sb.append("Cpu_abi2=").append(Build.CPU_ABI2).append("\n");
        // All three locale values are read from the default locale at call time, and the display
        // name is rendered in that same locale.
        sb.append("Locale.language=").append(Locale.getDefault().getLanguage()).append("\n");
        sb.append("Locale.variant=").append(Locale.getDefault().getVariant()).append("\n");
        sb.append("Locale.name=").append(Locale.getDefault().getDisplayName()).append("\n");

        return sb.toString();

    }
    
    public static void writeDeviceInfo(Context context, LogFileFactory factory, String filename)
            throws IllegalArgumentException, IOException, TaskException {

        LogWriter writer = factory.create(0, filename, false);
        writer.writeText(buildDeviceInfo(context));
        writer.flush();
    }
    
    /**
     * Never throws for reflection problems: each failure is turned into its own fixed descriptive
     * string, so the caller always gets some text for the Runtime line.
     */
    private static String getRuntimeName() {
        try {
            // SystemProperties is not part of the public SDK, so it is looked up by name and
            // called through reflection.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m;
            try {
                // The two-String overload returns the supplied default, here FAILED, when the key
                // is unset.
                m = c.getMethod("get", String.class, String.class);
            } catch (NoSuchMethodException e) {
                return "SystemProperties.get(String key, String def) method is not found";
            }

            if (null == m) {
                return "WTF?!";
            }

            try {
                // Falls back to the secondary property when the primary one is not set
                String ret =  (String) m.invoke(c, "persist.sys.dalvik.vm.lib", "FAILED");
                Log2.debug("SLogDeviceInfoCollector", "runtime property for vm: persist.sys.dalvik.vm.lib: " + ret);
                if (ret.equalsIgnoreCase("FAILED")) {
                    ret = (String) m.invoke(c, "persist.sys.dalvik.vm.lib.1", "FAILED");
                    Log2.debug("SLogDeviceInfoCollector", "runtime property for vm: persist.sys.dalvik.vm.lib.1: " + ret);
                }
                // Example: libart.so maps to ART. Any other library name is returned unchanged,
                // and if both keys are unset the literal FAILED is returned. These comparisons are
                // case-sensitive, unlike the FAILED check above.
                if ("libdvm.so".equals(ret)) return "Dalvik";
                if ("libart.so".equals(ret)) return "ART";
                if("libartd.so".equals(ret)) return "ART debug build";
                return ret;
            } catch (IllegalAccessException e) {
                return "IllegalAccessException";
            } catch (IllegalArgumentException e) {
                return "IllegalArgumentException";
            } catch (InvocationTargetException e) {
                return "InvocationTargetException";
            }

        } catch (ClassNotFoundException e) {
            return "SystemProperties class is not found";
        }
    }
    
}

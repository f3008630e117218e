package com.bradarex.mobile.common.diagnostics.device.collectors;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.io.IOException;

import app.log.core.LogFileFactory;
import app.log.core.LogWriter;
import app.task.TaskException;

/**
 * The screen the log report was sent from, one key=value pair per line like DeviceInfoCollector.
 */
public class DisplayInfoCollector {

    public static String buildDisplayInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Configuration config = context.getResources().getConfiguration();
        StringBuilder sb = new StringBuilder();
        sb.append("WidthPixels=").append(metrics.widthPixels).append("\n");
        sb.append("HeightPixels=").append(metrics.heightPixels).append("\n");
        sb.append("Density=").append(metrics.density).append("\n");
        sb.append("DensityDpi=").append(metrics.densityDpi).append("\n");
        sb.append("ScaledDensity=").append(metrics.scaledDensity).append("\n");
        sb.append("Xdpi=").append(metrics.xdpi).append("\n");
        sb.append("Ydpi=").append(metrics.ydpi).append("\n");
        sb.append("ScreenWidthDp=").append(config.screenWidthDp).append("\n");
        sb.append("ScreenHeightDp=").append(config.screenHeightDp).append("\n");
        sb.append("SmallestScreenWidthDp=").append(config.smallestScreenWidthDp).append("\n");
        sb.append("Orientation=").append(config.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait").append("\n");
        return sb.toString();
    }

    public static void writeDisplayInfo(Context context, LogFileFactory factory, String filename)
            throws IllegalArgumentException, IOException, TaskException {

        LogWriter writer = factory.create(0, filename, false);
        writer.writeText(buildDisplayInfo(context));
        writer.flush();
    }
}

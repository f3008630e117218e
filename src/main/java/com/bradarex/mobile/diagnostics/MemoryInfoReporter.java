/*
 * Reads the current process's memory statistics from Android's Debug API and writes them as
 * name=value lines to a log file made by the given factory. report creates the writer first, then
 * builds the text with dumpMemoryInfo, then writes and flushes it; dumpMemoryInfo can also be
 * called alone to get the text.
 */
package com.bradarex.mobile.diagnostics;

import android.content.Context;
import android.os.Debug;

import java.io.IOException;

import app.log.core.LogFileFactory;
import app.log.core.LogWriter;
import app.task.TaskException;

/**
 *  Reports the memory usage of the current process.
 */
public class MemoryInfoReporter {
    
    /**
     * Query the memory usage, and generate an output log file.
     */
    public static void report(final Context context, final LogFileFactory factory, final String filename)
        throws IllegalArgumentException, IOException, TaskException {
        final LogWriter out = factory.create(0, filename, false);
        final String s = dumpMemoryInfo(context);
        out.writeText(s);
        // Flushes so the text reaches the file; the writer is not closed here.
        out.flush();
    }
    
    /**
     * Describe the dalvik, native and other memory usage, one value per line.
     */
    public static String dumpMemoryInfo(final Context c) {
        final Debug.MemoryInfo i = new Debug.MemoryInfo();
        // Fills the fields of i in place; Android reports these values in kilobytes.
        Debug.getMemoryInfo(i);
        final StringBuilder s = new StringBuilder();
        s.append("dalvikPrivateDirty=").append(i.dalvikPrivateDirty).append('\n');
        s.append("dalvikPss=").append(i.dalvikPss).append('\n');
        s.append("dalvikSharedDirty=").append(i.dalvikSharedDirty).append('\n');
        s.append("nativePrivateDirty=").append(i.nativePrivateDirty).append('\n');
        s.append("nativePss=").append(i.nativePss).append('\n');
        s.append("nativeSharedDirty=").append(i.nativeSharedDirty).append('\n');
        s.append("otherPrivateDirty=").append(i.otherPrivateDirty).append('\n');
        s.append("otherPss=").append(i.otherPss).append('\n');
        s.append("otherSharedDirty=").append(i.otherSharedDirty).append('\n');
        return s.toString();
    }
    
}

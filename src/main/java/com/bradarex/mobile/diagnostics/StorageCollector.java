/*
 * Reports whether external storage is mounted and writable, plus total and available bytes for
 * external storage and for the app's internal files directory, as key=value lines.
 * buildStorageInfo concatenates the media-state lines, then the external size lines, then the
 * internal ones; writeStorageInfo writes and flushes that text through a writer from a
 * LogFileFactory.
 */
package com.bradarex.mobile.diagnostics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

import app.log.core.LogFileFactory;
import app.log.core.LogWriter;
import app.task.TaskException;

public class StorageCollector {

    public static void writeStorageInfo(Context context, LogFileFactory factory, String filename)
            throws IllegalArgumentException, IOException, TaskException {
        LogWriter writer = factory.create(0, filename, false);
        writer.writeText(buildStorageInfo(context));
        writer.flush();
    }

    /**
     * Collects basic storage info of external and internal directories.
     */
    public static String buildStorageInfo(Context context) {
        // Each part ends in a newline, so plain concatenation gives one key per line under the
        // prefixes ExternalStorage and InternalStorage.
        return describeMediaState("ExternalStorage") +
                describeStorage("ExternalStorage", Environment.getExternalStorageDirectory()) +
                describeStorage("InternalStorage", context.getFilesDir());
    }

    /**
     * The annotation silences the lint API check for the Long StatFs methods, which first appeared
     * in API 18. Long arithmetic keeps byte counts above the int range intact.
     */
    @SuppressLint("NewApi")
    private static String describeStorage (String prefix, File file) {
        // StatFs reads the filesystem that holds the path, so the figures cover the whole volume,
        // not just this directory.
        StatFs statFs = new StatFs(file.getAbsolutePath());
        long blockSize = statFs.getBlockSizeLong();
        // Bytes are block counts times block size. Example: 1500 total and 1000 available blocks of
        // 4096 bytes give AvailableSpace=4096000 and TotalSpace=6144000.
        long availableSpace = statFs.getAvailableBlocksLong() * blockSize;
        return prefix + ".TotalSpace="+(statFs.getBlockCountLong() * blockSize) +'\n'+
               prefix +".AvailableSpace="+ availableSpace + '\n';
    }

    private static String describeMediaState(String prefix) {
        StringBuilder sb = new StringBuilder();
        boolean writeable, available;
        String media = Environment.getExternalStorageState();
        writeable = false;
        available = false;
        // Only MOUNTED counts as writable. MOUNTED_READ_ONLY is available but not writable, and
        // any other state, such as removed or unmounted, leaves both flags false.
        if (Environment.MEDIA_MOUNTED.equals(media)) {
            writeable = true;
            available = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(media)) {
            writeable = false;
            available = true;
        }
        return sb.append(prefix).append(".Available=").append(available).append('\n').
                  append(prefix).append(".Writeable=").append(writeable).append('\n').toString();
    }

}

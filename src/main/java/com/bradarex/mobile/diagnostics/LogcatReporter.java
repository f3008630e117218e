package com.bradarex.mobile.diagnostics;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import app.log.core.LogFileFactory;
import app.log.core.LogWriter;
import app.log.core.Log2;
import app.task.TaskException;

/**
 *  The Android Logcat is a system wide event queue where the system/user can log
 *  events. This class queries, and stores, the current logs.
 */
public class LogcatReporter {

    /**
     * Query for the logs, and generate an output log file.
     */
    public static void report(final Context context, final LogFileFactory factory, final String filename)
        throws IllegalArgumentException, IOException, TaskException {
        // The log file is created before logcat is read, so a failure to create it skips the dump
        // entirely.
        final LogWriter out = factory.create(0, filename, false);
        final String s = readLogcat(context);
        out.writeText(s);
        out.flush();
    }

    /**
     * LIKE: 'adb logcat -d'
     *
     * Query the system for logs
     */
    public static String readLogcat(final Context context) {
        StringBuilder result = new StringBuilder();
        Process process = null;
        try {
            // The -d flag makes logcat print its current buffer and exit, so the loop below
            // reaches end of stream instead of waiting for new entries.
            process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(process.getInputStream()));

            try {
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line terminators, so each line gets its newline back here.
                    result.append(line).append('\n');
                }
            } finally {
                bufferedReader.close();
            }
        } catch (IOException e) {
            // Lines read before the failure are kept, so the result may be partial or empty but
            // never null.
            Log2.warn("SLogLogcatReporter", "IOException when dumping logs to file", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result.toString();
    }

}

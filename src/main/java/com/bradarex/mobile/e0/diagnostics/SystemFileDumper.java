/*
 * Copies /proc/meminfo into a file named meminfo in the given directory by starting a dd process;
 * nothing happens if the directory does not exist.
 */
package com.bradarex.mobile.e0.diagnostics;

import java.io.File;
import java.io.IOException;

import app.log.core.Log2;

public class SystemFileDumper {

    /**
     * Read memory info and write to a file.
     * 
     * @param destDir
     *            a destination directory
     */
    public static void dumpMemoryInfo(File destDir) {
        if (!destDir.exists())
            return;
        Log2.debug("SystemFileDumps", "dumpMemoryInfo");
        runShellCommand("dd if=/proc/meminfo of=" + destDir.getAbsolutePath() + "/meminfo");
    }

    private static void runShellCommand(String cmdline) {
        try {
            // exec starts the process and returns without waiting, so the copy may still be
            // running when dumpMemoryInfo returns; only a failure to start is logged.
            Runtime.getRuntime().exec(cmdline);
        } catch (IOException e) {
            Log2.error("SystemFileDumps", e);
        }
    }

}

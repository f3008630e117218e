/*
 * Static helpers for copying streams and files, and for closing streams while ignoring close
 * failures. copyFile opens both files, copies through copyToInt and copy, and flushes. It closes
 * both streams in a finally block and returns whether the copy completed.
 */
package com.bradarex.mobile.common;

import android.text.TextUtils;

import app.log.core.Log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    /** Provides integer interface */
    public static int copyToInt(InputStream in, OutputStream out) throws IOException {
        long l = copy(in, out);

        // Example: a 3 GB copy returns -1 because the long total exceeds Integer.MAX_VALUE,
        // although all the data has still been written.
        if (l > Integer.MAX_VALUE) {
            return -1;
        } else {
            return (int) l;
        }
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] data = new byte[4096];
        long d = 0;

        int i;
        // Copies in 4096-byte chunks until read returns -1, and leaves both streams open.
        while (-1 != (i = in.read(data))) {
            out.write(data, 0, i);
            d += i;
        }

        return d;
    }

    public static void closeInputQuietly(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            // Do nothing
        }
    }

    public static void closeOutputQuietly(OutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            // Do nothing
        }
    }

    /**
     * Returns false for an empty path, a missing source or an IOException; the destination is
     * created or overwritten.
     */
    public static Boolean copyFile(String sourcePath, String destPath) {
        boolean result = false;
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(destPath)) {
            Log2.warn("CtxIoUtils", "Invalid source file paths");
            return result;
        }
        File source = new File(sourcePath);
        File destination = new File(destPath);
        FileInputStream in = null;
        FileOutputStream out = null;
        if (source.exists()){
            try {
                in = new FileInputStream(source);
                out = new FileOutputStream(destination);
                copyToInt(in, out);
                out.flush();
                result = true;
            } catch (IOException e) {
                Log2.error("CtxIoUtils", e);
            } finally {
                // The output is closed before the input, and any close failure is swallowed, so it
                // cannot change the result.
                closeOutputQuietly(out);
                closeInputQuietly(in);
            }
        } else {
            Log2.warn("CtxIoUtils", "Source file doesn't exist");
        }
        return result;
    }
}

/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.o;

import com.pelvaro.sharefile.api.SFSdk;

/** Debug logging through the logger the app gave the library. */
public class SdkLog {
    public static void debug(String tag, String msg) {
        if (SFSdk.getLogger() != null) {
            SFSdk.getLogger().d(tag, msg);
        }
    }
}

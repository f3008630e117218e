/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.connection;

import com.pelvaro.sharefile.api.SFSdk;

/** Connection settings the app applies at start-up. */
public class ConnectionSettings {
    /** The TLS setting: false lets the server's https URLs go over plain http (a local server). */
    public static void setEnforceTls(boolean enforceTls) {
        SFSdk.setEnforceTls(enforceTls);
    }
}

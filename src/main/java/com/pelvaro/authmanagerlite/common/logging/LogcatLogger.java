/*
 * Sends ILogger calls straight to Android Logcat: debug goes to Log.d, info to Log.i and error to
 * Log.e, with tag and message unchanged.
 */
package com.pelvaro.authmanagerlite.common.logging;

import android.util.Log;

import com.pelvaro.authmanagerlite.common.contracts.ILogger;

public final class LogcatLogger implements ILogger {

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}

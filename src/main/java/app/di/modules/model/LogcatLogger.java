/*
 * Logger2 that writes straight to Android logcat, mapping logInfo, logError and logDebug to Log.i,
 * Log.e and Log.d.
 */
package app.di.modules.model;

import android.util.Log;

public final class LogcatLogger implements Logger2 {
    @Override
    public void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}

/*
 * Implements LogWriter on top of Android's logcat. Plain text goes out at info level under a fixed
 * tag, while records go out at their own level and tag, split into 2048-character pieces. flush
 * and clear have nothing to do and report success.
 */
package com.bradarex.mobile.e0.diagnostics;

import android.util.Log;

import app.log.core.Log2;
import app.log.core.LogRecord;
import app.log.core.LogWriter;

public class LogcatSystemLogWriter implements LogWriter {

    @Override
    public boolean writeText(String s) {
        try {
            // Writes s to the system log; false is returned only when the write fails.
            Log.i("SLogSystemLogWriter", s);
        } catch (Exception e) {
            Log2.error("SLogSystemLogWriter", e);
            return false;
        }
        return true;
    }

    @Override
    public boolean writeRecord(LogRecord rec) {
        // A null record or message is rejected with false, and nothing is logged.
        if (rec == null || rec.message == null) {
            return false;
        }
        // Example: a 5000-character message is logged as characters 0 to 2047, then "> " plus 2048
        // to 4095, then "> " plus 4096 to 4999; i steps to 2048, then 4096, then 6144, which ends
        // the loop.
        String msg = rec.message.length() <= 2048 ? rec.message : rec.message.substring(0, 2048);
        int i = 0;
        // Messages longer than 2048 characters are logged in chunks, continuations prefixed with "> "
        while (true) {
            boolean level_matched = true;
            // V and T both go to verbose. Because the level is the same on every pass, an
            // unhandled level returns false before anything is logged.
            switch (rec.level) {
                case E:   Log .e(rec.tag, msg); break;
                case W:   Log .w(rec.tag, msg); break;
                case I:   Log .i(rec.tag, msg); break;
                case D:   Log .d(rec.tag, msg); break;
                case WTF: Log .wtf(  rec.tag, msg); break;
                case V: 
                case T:   Log .v(rec.tag, msg); break;
                default: level_matched = false; break;
            }
            if (!level_matched) {
                return false;
            }
            if ((i += 2048) >= rec.message.length()) {
                break;
            }
            msg = "> " + (i + 2048 >= rec.message.length() ? rec.message.substring(i) : rec.message.substring(i, i + 2048));
        }
        return true;
    }

    @Override
    public boolean flush() {
        return true;
    }

    @Override
    public boolean clear() {
        return true;
    }

}

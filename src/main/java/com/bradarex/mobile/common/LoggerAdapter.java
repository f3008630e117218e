/*
 * Implements SdkLogger by forwarding each verbose, debug and error call to Log2. Every method
 * returns a constant 0 rather than any count from the logger.
 */
package com.bradarex.mobile.common;

import com.pelvaro.sharefile.api.m.SdkLogger;

import app.log.core.Log2;

public class LoggerAdapter implements SdkLogger {
    @Override
    public int v(final String tag, final String msg, final Throwable tr) {
        Log2.verbose(tag, msg, tr);
        return 0;
    }

    @Override
    public int d(final String tag, final String msg, final Throwable tr) {
        Log2.debug(tag, msg, tr);
        return 0;
    }

    @Override
    public int d(final String tag, final String msg) {
        Log2.debug(tag, msg);
        return 0;
    }

    @Deprecated
    @Override
    public int e(final String tag, final String msg) {
        // Log2.error is called here with a tag and a Throwable, so the plain message is wrapped in
        // a new Exception, which also records this call site's stack trace.
        Log2.error(tag, new Exception(msg));
        return 0;
    }

    @Override
    public int v(final String tag, final String msg) {
        Log2.verbose(tag, msg);
        return 0;
    }

    @Override
    public int logThrowable(final String tag, final Throwable tr) {
        Log2.error(tag, tr);
        return 0;
    }

    @Override
    public int e(final String tag, final String msg, final Throwable tr) {
        Log2.error(tag, msg, tr);
        return 0;
    }
}

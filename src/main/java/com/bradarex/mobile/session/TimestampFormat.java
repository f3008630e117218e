/*
 * Single shared formatter for fourteen-digit year-to-second timestamps in US locale.
 */
package com.bradarex.mobile.session;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimestampFormat {
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
}

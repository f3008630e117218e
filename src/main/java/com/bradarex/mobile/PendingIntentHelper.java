/*
 * Thin static wrappers over PendingIntent.getActivity and getBroadcast that pass every argument
 * through unchanged, so callers choose the flags, including mutability, themselves.
 */
package com.bradarex.mobile;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntentHelper {

    public static PendingIntent createActivityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    public static PendingIntent createBroadcastPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}

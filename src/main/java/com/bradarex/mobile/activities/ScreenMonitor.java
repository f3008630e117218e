/*
 * Receives screen-off and user-present broadcasts and hands each to an abstract callback for
 * subclasses. The Context constructor registers at once. With the no-argument constructor,
 * register must be called before any callback fires.
 */
package com.bradarex.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bradarex.mobile.SFBroadcastReceiver;

import app.log.core.Log2;

public abstract class ScreenMonitor extends SFBroadcastReceiver {
    /**
     * Shared by all instances and built once in the static block with both actions.
     */
    private final static IntentFilter screenFilter;

    static {
        screenFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    public ScreenMonitor() {

    }

    public ScreenMonitor(Context context) {
        register(context);
    }

    public void register(Context context) {
        try {
            // A registration failure is logged, not thrown, so that monitor then receives nothing.
            context.registerReceiver(this, screenFilter);
        }
        catch (Exception e) {
            Log2.error(TAG, "", e);
        }
    }

    @Override
    public void handleReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Log2.debug(TAG, "Screen Off");
            onScreenOff();
            return;
        }

        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            Log2.debug(TAG, "Unlocked screen");
            onUserPresent();
            return;
        }
    }

    protected abstract void onScreenOff();
    protected abstract void onUserPresent();

    private static final String TAG = ScreenMonitor.class.getSimpleName();
}

/*
 * Keeps one process-wide instance that stores the last message id it receives as a log listener
 * and reads it back from shared preferences. getInstance(Context) must run first, and the Context
 * from that first call is used for all later reads and writes.
 */
package com.bradarex.mobile.localinfo;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.listener.LogMessageListener;

public class LocalInfoStore implements LogMessageListener {

    private static final Object lock = new Object();
    private static LocalInfoStore instance = null;

    private Context context;


    protected LocalInfoStore(Context context) {
        this.context = context;
    }

    /**
     * Once the instance exists, later calls ignore their context argument and return the first one
     * created.
     */
    public static LocalInfoStore getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new LocalInfoStore(context);
            }
        }
        return instance;
    }

    /**
     * Throws instead of creating an instance, because there is no Context here to build one with.
     */
    public static LocalInfoStore getInstance() {
        if (instance == null) {
            throw new RuntimeException("getInstance(Context) must be called once before calling getInstance()");
        }
        return instance;
    }

    @Override
    public void onMessage(String messageId) {
        // commit writes synchronously. The same preferences file and key are read back by
        // getLastReceipt.
        context.getSharedPreferences("com.bradarex.localinfo", Context.MODE_MULTI_PROCESS)
                .edit()
                .putString(
                        "com.bradarex.localinfo.sendlog.lastreceipt",
                        messageId
                )
                .commit();
    }

    public String getLastReceipt() {
        SharedPreferences prefs = context.getSharedPreferences("com.bradarex.localinfo", Context.MODE_MULTI_PROCESS);
        // Returns null until onMessage has stored a value.
        return prefs.getString("com.bradarex.localinfo.sendlog.lastreceipt", null);
    }
}

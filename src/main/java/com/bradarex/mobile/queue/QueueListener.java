/*
 * Broadcast receiver base that calls onQueueChanged whenever the upload or download
 * content-updated action is broadcast. It registers itself with the given context in its
 * constructor and stays registered until unregisterListener is called.
 */
package com.bradarex.mobile.queue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bradarex.mobile.SFBroadcastReceiver;

public abstract class QueueListener extends SFBroadcastReceiver {
    private IntentFilter filter = new IntentFilter();
    private Context context;

    public QueueListener(Context context){
        filter.addAction("com.bradarex.mobile.sfsync.uploadcontentupdated");
        filter.addAction("com.bradarex.mobile.sfsync.downloadcontentupdated");

        this.context = context;
        register(context);
    }

    private void register(Context context){
        context.registerReceiver(this,filter);
    }

    private void unregister(){
        if (context==null) return;
        // Clearing context afterwards makes a second unregister a no-op, instead of a second
        // unregisterReceiver call, which would throw.
        context.unregisterReceiver(this);
        context = null;
    }

    public static void unregisterListener(QueueListener queueListener){
        if (queueListener==null) return;
        queueListener.unregister();
    }

    @Override
    public void handleReceive(Context context, Intent intent) {
        onQueueChanged();
    }

    protected abstract void onQueueChanged();
}

/*
 * Sends and receives a close-all-editors broadcast so that editor processes other than the main
 * one discard their open documents and exit. sendCloseAllEditors broadcasts the action through the
 * application. A receiver gets it only after registerReceiver, which registers it as not exported
 * on Android 13 (TIRAMISU) and above.
 */
package com.bradarex.mobile.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.log.core.Log2;
import com.bradarex.mobile.SFBroadcastReceiver;
import com.bradarex.mobile.editing.docrenderer.BaseDocRendererActivity;
import com.bradarex.mvvm.app.AppViewModel;

public class CloseAllEditorActivitiesBroadcast extends SFBroadcastReceiver {

    private static final IntentFilter CLOSE_ALL_EDITORS_FILTER = new IntentFilter("com.pelvaro.sharefile.close_all_editors");

    @Override
    protected void handleReceive(Context context, Intent intent) {
        super.handleReceive(context, intent);
        // The main process also receives the broadcast but ignores it, so only the other processes
        // are shut down.
        if (!AppViewModel.getInstance().isMainProcess()) {
            Log2.debug("CloseAllEditors", "Close all editors due to receiver logoff");
            // Documents are discarded first because the process is killed right after.
            BaseDocRendererActivity.discardAllOnLogoff();
            AppViewModel.getInstance().killProcess();
        }
    }

    public static void sendCloseAllEditors() {
        Intent intent = new Intent();
        intent.setAction("com.pelvaro.sharefile.close_all_editors");
        AppViewModel.getInstance().getApplication().sendBroadcast(intent);
    }

    /**
     * The filter's action must match the one set in sendCloseAllEditors, or the broadcast never
     * reaches this receiver.
     */
    public static void registerReceiver(CloseAllEditorActivitiesBroadcast receiver) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppViewModel.getInstance().getApplication().registerReceiver(receiver, CLOSE_ALL_EDITORS_FILTER, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppViewModel.getInstance().getApplication().registerReceiver(receiver, CLOSE_ALL_EDITORS_FILTER);
        }
    }

}

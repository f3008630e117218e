/*
 * Receiver that turns system broadcasts and the app's own sync broadcasts into calls on a
 * SyncEventHandler. handleReceive checks the action against a fixed list and hands off to one
 * handler, and every handler does nothing while syncHandler is null. Battery changes are handled
 * before the action is logged, and sync error broadcasts from QueueManager become long toasts.
 * Storage removal pauses sync and sets resumeAfterStorage, and the resume action acts only once
 * that flag is set. The connectivity manager is fetched lazily on the first receive.
 */
package com.bradarex.mobile.sync;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFBroadcastReceiver;
import com.bradarex.mobile.common.sync.SyncEventHandler;
import com.bradarex.mvvm.ViewModelRegistry;

import app.log.core.Log2;

public class SFSystemMonitor extends SFBroadcastReceiver
{
    private static final String TAG = "SFSystemMonitor";
    /**
     * These action strings are public, static and not final; QueueManager sends
     * downloadAddedAction and uploadAddedAction, which come back to this receiver.
     */
    public static String cancelDownloadAction = "com.bradarex.mobile.sfsync.canceldownload";
    public static String cancelUploadAction = "com.bradarex.mobile.sfsync.cancelupload";

    public static String pauseDownloadAction = "com.bradarex.mobile.sfsync.pausedownload";
    public static String resumeAction = "com.bradarex.mobile.sfsync.resume";
    public static String downloadAddedAction = "com.bradarex.mobile.sfsync.downloadadded";
    public static String uploadAddedAction = "com.bradarex.mobile.sfsync.uploadadded";
    public static String syncItemAddedAction = "com.bradarex.mobile.sfsync.syncitemadded";
    public static String syncItemRemovedAction = "com.bradarex.mobile.sfsync.syncitemremoved";
    public static String showShutdownMessageAction = "com.bradarex.mobile.sfsync.showshutdownmessage";
    public static String shutdownAction = "com.bradarex.mobile.sfsync.shutdown";
    /**
     * Target of every action; each handler checks it for null before calling it.
     */
    private SyncEventHandler syncHandler;

    /**
     * Set only when external storage is removed while a handler exists; onResume does nothing
     * until it is true.
     */
    private boolean resumeAfterStorage;
    private ConnectivityManager connectivityManager;

    /**
     * The folder sync is removed only when both the sfid and userid extras are present.
     */
    private void onFolderSyncRemoved(Intent intent) {
        String sfId     = intent.getStringExtra("sfid");
        String userId   = intent.getStringExtra("userid");
        long   treeId   = intent.getLongExtra("treeid", 0);
        if(syncHandler != null && sfId != null && userId != null) {
            syncHandler.removeFolderSync(sfId, userId);
        }
    }

    private void onSyncItemAdded() {
        if(syncHandler != null) {
            syncHandler.onSyncItemAdded();
        }
    }

    private void onIdle() {
        if(syncHandler != null) {
            syncHandler.onSyncItemRemoved();
        }
    }

    /**
     * The shutdown message shows unless the intent carries the extra keyed by
     * showShutdownMessageAction set to false; a null intent keeps the default of true.
     */
    private void onShutdown(Intent intent) {
        boolean showMessage = true;

        if(intent != null) {
            showMessage = showMessage & intent.getBooleanExtra(showShutdownMessageAction, true);
        }

        if(syncHandler != null) {
            syncHandler.shutdown(showMessage);
        }
    }

    /**
     * Resumes only after a storage removal has set the flag, so a resume broadcast alone does not
     * restart sync.
     */
    private void onResume() {
        if(syncHandler == null || !resumeAfterStorage) {
            return;
        }
        syncHandler.resume();
    }

    public void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * Both cancel actions route here and cancel all transfers on the handler.
     */
    private void onDownloadFailedPause() {
        if(syncHandler != null) {
            syncHandler.cancelTransfers();
        }
    }

    /**
     * A missing id extra also reads as 0, so 0 is treated as no id and ignored.
     */
    private void onDownloadDeleted(Intent intent) {
        long transId = intent.getLongExtra("id", 0);
        if(syncHandler != null && transId != 0 ) {
            syncHandler.removeDownload(transId);
        }
    }

    /**
     * Same rule as for downloads: an id of 0, present or defaulted, is ignored.
     */
    private void onUploadDeleted(Intent intent) {
        long transId = intent.getLongExtra("id", 0);
        if(syncHandler != null && transId != 0 ) {
            syncHandler.removeUpload(transId);
        }
    }

    private void onUploadAdded() {
        if(syncHandler != null ) {
            syncHandler.onUploadAdded();
        }
    }

    /**
     * Reached from pauseDownloadAction; pauses the handler.
     */
    private void onDownloadAdded() {
        if(syncHandler != null ) {
            syncHandler.pause();
        }
    }

    /**
     * Reached from downloadAddedAction, which QueueManager sends whenever a file is enqueued.
     */
    private void onDownloadResume() {
        if(syncHandler != null ) {
            syncHandler.onDownloadAdded();
        }
    }

    /**
     * Shows the message that QueueManager put under the syncerror_msg extra.
     */
    private void showSyncError(Context context, Intent intent) {
        String message = intent.getStringExtra("com.bradarex.mobile.sfsync.syncerror_msg");
        showToast(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Any exception while pausing or loading the string is logged and swallowed, so the receiver
     * keeps working; without a handler nothing happens, not even the toast.
     */
    private void onExternalStorageRemoved(Context context) {
        try {
            if (syncHandler != null) {
                syncHandler.pause();
                resumeAfterStorage = true;
                final String strRemoved = context.getString(R.string.strExStorageRemoved);
                showToast(context, strRemoved, Toast.LENGTH_SHORT);
            }
        } catch (Exception ex) {
            Log2.error(TAG, ex);
        }
    }

    /**
     * Checks actions in a fixed order and returns after the first match; an action that matches
     * none of them does nothing.
     */
    @Override
    public void handleReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Fetched once and cached for later broadcasts.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        // Battery broadcasts are handled before the debug log, so they are never logged.
        if(action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            onBatteryChanged(intent);
            return;
        }

        Log2.debug(TAG, action);

        if(action.equals("com.bradarex.mobile.sfsync.syncerror")) {
            showSyncError(context, intent);
            return;
        }

        // All three storage-loss actions lead to the same pause.
        if( action.equals(Intent.ACTION_MEDIA_REMOVED) ||
            action.equals(Intent.ACTION_MEDIA_UNMOUNTED) ||
            action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)
        ) {
            onExternalStorageRemoved(context);
            return;
        }

        if(action.equals(ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED)) {
            onBackgroundDataChanged(context);
            return;
        }
        else if(action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            onPhoneStateChanged(intent);
            return;
        }
        else if(action.equals(Intent.ACTION_SCREEN_ON)) {
            onScreenOn();
            return;
        }
        else if(action.equals(cancelUploadAction) || action.equals(cancelDownloadAction)) {
            onDownloadFailedPause();
            return;
        }
        else if(action.equals(resumeAction)) {
            onResume();
            return;
        }
        else if(action.equals(downloadAddedAction)) {
            onDownloadResume();
            return;
        }
        else if(action.equals(uploadAddedAction)) {
            onUploadAdded();
            return;
        }
        else if(action.equals(pauseDownloadAction)) {
            onDownloadAdded();
            return;
        }
        else if(action.equals("com.bradarex.mobile.sfsync.downloaddeleted")) {
            onDownloadDeleted(intent);
            return;
        }
        else if(action.equals("com.bradarex.mobile.sfsync.uploaddeleted")) {
            onUploadDeleted(intent);
            return;
        }
        else if(action.equals("com.bradarex.mobile.sfsync.foldersyncremoved")) {
            onFolderSyncRemoved(intent);
            return;
        }
        else if(action.equals(shutdownAction)) {
            onShutdown(intent);
            return;
        }
        else if(action.equals(syncItemAddedAction)) {
            onSyncItemAdded();
            return;
        }
        else if(action.equals(syncItemRemovedAction)) {
            onIdle();
            return;
        }

    }

    /**
     * Reads connectivity from the shared network state rather than from the intent; when
     * disconnected it pauses and shows a toast, when connected it resumes only if the handler says
     * it should.
     */
    private void onBackgroundDataChanged(Context context)
    {
        boolean connected = ViewModelRegistry.getNetworkState().isConnected().getValue();
        Log2.debug(TAG,"onReceived: ACTION_BACKGROUND_DATA_SETTING_CHANGED: connected?" + connected);

        if(!connected) {
            if(syncHandler != null ) {
                syncHandler.pause();
                final String strOffPause = context.getString(R.string.strSyncOffPauseDownload);
                showToast(context, strOffPause, Toast.LENGTH_SHORT);
            }
        } else if(syncHandler != null && syncHandler.shouldResume())
        {
            syncHandler.resume();
        }
    }

    /**
     * Resumes when the call state returns to idle; other call states are ignored.
     */
    private void onPhoneStateChanged(Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            if(syncHandler != null) {
                syncHandler.resume();
            }
        }
    }

    private void onScreenOn() {
    }

    private void onBatteryChanged(Intent intent) {
        // A missing extra reads as -1.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        int batteryPct = 0;

        if (scale > -1 || level > -1) {
            // Integer percent, e.g. level 45 of scale 100 gives 45, and 1 of 3 truncates to 33.
            batteryPct = level * 100 / scale;
        }

        if (batteryPct < 10) {
        }
    }
}

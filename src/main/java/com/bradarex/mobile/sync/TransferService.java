/*
 * Foreground service that drains the transfer queue one item at a time. A start command shows the
 * idle notification and starts the worker thread, which calls processNextItem; that method takes
 * an item from QueueManager.nextItem, marks it processing, switches to a progress notification and
 * runs a download or upload task. The task's completion calls onTransferFinished, which reports
 * success or failure to QueueManager, clears the current item and task, and loops back to
 * processNextItem. A non-null currentItem keeps a second item from starting, and the service stops
 * itself when there is no network or nothing can be processed. Progress is posted under one
 * notification id at most every 500 ms and broadcast within the package.
 */
package com.bradarex.mobile.sync;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.SFService;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.sync.safestart.SafeStartService;
import com.bradarex.mobile.transfer.DownloadQueueItemTask;
import com.bradarex.mobile.transfer.QueueItemTask;
import com.bradarex.mobile.transfer.UploadQueueItemTask;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

public class TransferService extends SFService
{
    /**
     * Set from nextItem and cleared by onTransferFinished or the exception path in
     * processNextItem; while it is non-null no new item starts.
     */
    private QueueItem currentItem = null;

    /**
     * Kept so onTransferFinished can read the task's last error.
     */
    private QueueItemTask currentTask = null;
    /**
     * Time of the last progress notification; 0 lets the next update through at once.
     */
    private long lastNotifyTime = 0L;
    /**
     * Decoded and scaled lazily on the first notification build, then cached.
     */
    private Bitmap largeIcon = null;

    /**
     * Builder behind the last posted notification; buildProgressNotificationFor edits it in place,
     * and stopTransfers drops it.
     */
    private NotificationCompat.Builder notificationBuilder = null;

    /**
     * A Thread can be started only once, so only the first start command runs processNextItem
     * here; later start calls throw into the catch in handleStartCommand, and later items are
     * chained through onTransferFinished.
     */
    private final Thread worker = new Thread(new Runnable() {
        public void run()
        {
            processNextItem();
        }
    });



    /**
     * Builds the ongoing notification that cannot be swiped away, shown before any item starts;
     * the small icon depends on whether the context label source is enabled.
     */
    private Notification buildIdleNotification() {
        if( largeIcon == null )
        {
            largeIcon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.icon);

            if( largeIcon != null )
            {
                int height = (int) getResources().getDimension(
                        android.R.dimen.notification_large_icon_height);
                int width = (int) getResources().getDimension(
                        android.R.dimen.notification_large_icon_width);
                largeIcon = Bitmap.createScaledBitmap(largeIcon, height, width,
                        true);
            }
        }

        androidx.core.app.NotificationCompat.Builder idleBuilder = ServiceLocator
                .getNotificationFactory().createNotificationBuilder(
                        getApplicationContext(),
                        "sync_notification");

        idleBuilder.setContentTitle(getString(com.pelvaro.mvpn.R.string.app_name));
        idleBuilder.setContentText(getString(com.pelvaro.mvpn.R.string.app_name));
        idleBuilder.setSmallIcon(ServiceLocator.getContextLabelSource().isEnabled() ? R.drawable.qe_notification : R.drawable.sf_notification);
        idleBuilder.setAutoCancel(false);
        idleBuilder.setOngoing(true);


        // Stored so later progress updates can edit the current notification.
        notificationBuilder = idleBuilder;

        return idleBuilder.build();
    }

    /**
     * Only the active network counts, and a network that is still connecting counts as available.
     */
    private boolean hasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return (ni != null && ni.isConnectedOrConnecting());

    }

    /**
     * The user lookup comes after markProcessing, so a missing user throws with the item already
     * tracked; the catch in processNextItem then fails the item, which clears tracking.
     */
    private void processCurrentItem() throws Exception
    {
        if( currentItem == null )
        {
            return;
        }

        // mark the queue item as being processed
        QueueManager.markProcessing(currentItem);

        Account2 user = ServiceLocator.getItemRepository().findUser(
                currentItem.getUserId());

        if (user == null) {
            throw (new Exception("File transfer error: user not found"));
        }

        // start foreground service
        startForegroundProgress();

        // Type 0 downloads and type 1 uploads; any other type throws into the catch in
        // processNextItem.
        switch (currentItem.getType()) {
            case 0:
                startDownloadTask();
                break;
            case 1:
                // With a URL, the upload starts only after the capabilities for that user and URL
                // have loaded; a load error fails the item through onTransferFinished.
                if ( currentItem.getUrl() != null )
                {
                    ServiceLocator.getCapabilityChecker().loadCapabilities(
                        user,
                        currentItem.getUrl(), new BaseCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result)
                            {
                                startUploadTask();
                            }

                            @Override
                            public void onError(int code, String message,
                                    Exception e)
                            {
                                Log2.error("TransferService", new Exception("Cannot upload File since we don't have capabilities loaded"));
                                onTransferFinished(false, e);
                            }
                        });
                }
                else
                {
                    startUploadTask();
                }
                break;
            default:
                throw new Exception("Invalid Transfer Type");
        }
    }

    /**
     * Re-entered from the catch below and from onTransferFinished, so each finished or failed item
     * leads straight to the next one until the queue yields nothing.
     */
    private void processNextItem() {

        if( currentItem != null )
        {
            Log2.debug("TransferService", "There is already one item being processed - return");
            return;
        }

        // With no network the service stops rather than waiting; queued items stay in the
        // repository for a later start.
        if( !hasNetwork() )
        {
            Log2.info("TransferService", "Network is not available - stop service");
            stopTransfers();
            return;
        }

        // Null here means the queue is paused or nothing is eligible to run now.
        currentItem = QueueManager.nextItem();

        if (currentItem == null) {
            Log2.debug("TransferService", "Nothing left in the queue that can be processed now");
            stopTransfers();
            return;
        }

        // Any exception from processCurrentItem fails the item with a fixed message, clears it and
        // moves to the next; failItem counts the attempt.
        try {
            Log2.debug("TransferService", "Process new item");
            processCurrentItem();
        } catch (Exception ex) {
            Log2.error("TransferService", ex);
            QueueManager.failItem(currentItem, "Exception processing transfer");
            currentItem = null;
            processNextItem();
        }
    }



    /**
     * Uses the same id, 3102011, as the progress notifications, so idle and progress notifications
     * replace each other.
     */
    private void startForegroundIdle() {
        int notificationId = 3102011;
        startForeground(notificationId, buildIdleNotification());
    }

    private void startForegroundProgress() {
        if(currentItem == null) return;

        // Reset so the first progress update for this item is not throttled.
        lastNotifyTime = 0;

        Notification notification = buildProgressNotification();

        int notificationId = 3102011;

        // Posted both as the foreground notification and through NotificationManager under the
        // same id.
        startForeground(notificationId, notification);

        NotificationManager manager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }

    /**
     * stopForeground(true) removes the notification; the builder is dropped so a fresh one is
     * built on the next start.
     */
    private void stopTransfers() {
        Log2.info("TransferService", "Stopping Service");
        stopForeground(true);
        stopSelf();
        notificationBuilder = null;
    }


    /**
     * Runs the task on the shared thread-pool executor with the current item; its progress hook
     * feeds publishProgress, and its completion passes the task's lastError to onTransferFinished.
     */
    private void startUploadTask() {
        (currentTask = new UploadQueueItemTask() {
            protected void onPostExecute(Boolean success) {
                Log2.info("TransferService", "Finished processing upload: " + success);
                onTransferFinished(success, lastError);
            }

            protected void onProgress(long value) {
                publishProgress(value);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentItem);
    }


    private void publishProgress(long transferred) {
        if(currentItem == null) return;

        // Throttle: updates arriving at 0, 300 and 600 ms are posted only at 0 and 600.
        if ((System.currentTimeMillis() - lastNotifyTime) < 500) {
            return;
        }

        lastNotifyTime = System.currentTimeMillis();

        final Notification notification = buildProgressNotificationFor(transferred);

        NotificationManager manager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(3102011, notification);

        // Broadcasting progress
        String action = null;

        if (currentItem.isUpload()) {
            action = "com.bradarex.mobile.sfsync.downloadprogressupdated";
        } else {
            action = "com.bradarex.mobile.sfsync.uploadprogressupdated";
        }

        // Extras carry the destination filename, the transferred byte count and the item's local
        // id, and delivery is limited to this package.
        Intent newIntent = new Intent(action);
        newIntent.putExtra("com.bradarex.mobile.sfsync.progress.details", currentItem.getDestinationFilename());
        newIntent.putExtra("com.bradarex.mobile.sfsync.progress", transferred);
        newIntent.putExtra("transID", currentItem.getLocalId());
        newIntent.setPackage(DataManager.getApplication().getPackageName());
        DataManager.getApplication().sendBroadcast(newIntent);
    }

    /**
     * Binding is not supported; any bind request throws.
     */
    @Override
    public IBinder createBinder(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Every start command enters the foreground with the idle notification before anything else,
     * which a service started through startForegroundService must do promptly.
     */
    @Override
    public int handleStartCommand(Intent intent, int flags, int startID) {
        Log.d("TransferService", "onStartCommand");

        startForegroundIdle();

        try
        {
            worker.start();
        } catch (Exception e)
        {
            Log2.error("TransferService", e);
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * On failure, the message comes from ErrorMessageUtil, given the task's last error (when a
     * task exists) and either the exception's message or the default upload error string. The
     * fields are cleared only after QueueManager has recorded the outcome, then the next item is
     * taken.
     */
    private void onTransferFinished(boolean success, Exception error)
    {
        if (!success) {
            final String defaultError = getString(R.string.strUploadErrorDefault);
            String errorMessage = com.pelvaro.sharefile.api.i.ErrorMessageUtil.getMessage(((this.currentTask != null) ? this.currentTask.getLastError() : null), ( ((error != null) ? error.getMessage() : defaultError)));
            QueueManager.failItem(currentItem, errorMessage);
        } else {
            QueueManager.finishItem(currentItem);
        }

        currentTask = null;
        currentItem = null;
        processNextItem();
    }



    private void startDownloadTask()
    {
         (currentTask = new DownloadQueueItemTask() {

                protected void onPostExecute(Boolean success) {
                    Log2.info("TransferService", "Finished processing download: " + success);
                    onTransferFinished(success, lastError);
                }

                @Override
                protected void onProgress(long value) {
                    publishProgress(value);
                };
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentItem);
    }

    @SuppressLint("NewApi")
    private Notification buildProgressNotification()
    {
        // Initial percent from the stored bytes, e.g. 512 of 2048 gives 25; a size of 0 leaves it
        // at 0 and avoids dividing by zero.
        int progress = 0;

        if( currentItem.getSize() != 0 )
        {
            progress = (int) ((currentItem.getBytesTransferred() * 100) / currentItem.getSize());
        }

        if( largeIcon == null )
        {
            largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);

            if( largeIcon != null)
            {
                int height = (int)getResources().getDimension(android.R.dimen.notification_large_icon_height);
                int width = (int)getResources().getDimension(android.R.dimen.notification_large_icon_width);
                largeIcon = Bitmap.createScaledBitmap(largeIcon, height, width, true);
            }
        }

        androidx.core.app.NotificationCompat.Builder syncBuilder = ServiceLocator
                .getNotificationFactory().createNotificationBuilder(
                        getApplicationContext(),
                        "sync_notification");

        syncBuilder.setContentTitle(currentItem.getDestinationFilename());
        syncBuilder.setContentText(String.valueOf(progress) + " %");
        // Sizes are cast to int for the progress bar's maximum and current values.
        syncBuilder.setProgress((int) currentItem.getSize(), (int) currentItem.getBytesTransferred(), false);
        syncBuilder.setSmallIcon(ServiceLocator.getContextLabelSource().isEnabled() ? R.drawable.qe_notification : R.drawable.sf_notification);
        syncBuilder.setAutoCancel(false);
        syncBuilder.setOngoing(true);

        notificationBuilder = syncBuilder;

        return syncBuilder.build();
    }


    /**
     * Starts the service only when it is not already running and the network state does not
     * disable it; an IllegalStateException from starting is logged instead of thrown.
     */
    public static void startIfNotRunning(Context context) {
        if (!AppUtils2.isServiceRunning(context, TransferService.class) && !ViewModelRegistry.getNetworkState().transferServiceDisabled().getValue()) {
            Log2.debug("TransferService", "Starting new Transfer Service !!!");

            try {
                startServiceCompat( context );
            } catch (IllegalStateException e) {
                Log2.error("TransferService", e);
            }
        }
    }

    /**
     * Reuses notificationBuilder from the last build and changes only the text and progress, e.g.
     * 300 of 1200 bytes shows "25 %"; a size of 0 shows "0 %".
     */
    @SuppressLint("NewApi")
    private Notification buildProgressNotificationFor(long transferred) {
        int progress = 0;

        if (currentItem.getSize() != 0) {
            progress = (int) ((100 * transferred) / currentItem.getSize());
        }

        notificationBuilder.setContentText(String.valueOf(progress) + " %");
        notificationBuilder.setProgress((int) currentItem.getSize(), (int) transferred, false);

        return notificationBuilder.build();
    }

    /**
     * On Android O and later the service is started as a foreground service, which the
     * startForeground call in handleStartCommand satisfies; earlier versions use plain
     * startService. Both go through SafeStartService with no extra argument.
     */
    private static void startServiceCompat(final Context pContext) {
        Intent intent = new Intent(pContext, TransferService.class);
        SafeStartService.startServiceSafely(new SafeStartService.ServiceHost() {
            @Override
            public ComponentName startService(final Intent pServiceIntent) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return pContext.startForegroundService( pServiceIntent );
                } else {
                    return pContext.startService( pServiceIntent );
                }
            }
            @Override
            public Context getContext() {
                return pContext;
            }
        }, intent, null);
    }

}

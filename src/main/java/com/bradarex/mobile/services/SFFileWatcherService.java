/*
 * Background service that keeps a DecryptedDirectoryObserver running for each account. onCreate
 * starts AddFoldersTask, which builds the watcher list and then registers a receiver for
 * WATCH_FILTER. Each such broadcast runs RewatchTask, which adds an observer for the current
 * account when its temp folder path is not yet watched. The service object is the lock: both tasks
 * and onDestroy change watchers and destroyed only while holding it, and a task stops if destroyed
 * is already set.
 */
package com.bradarex.mobile.services;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;

import com.bradarex.mobile.DecryptedDirectoryObserver;
import com.bradarex.mobile.SFService;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.main.FolderNavigatorView;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCollection;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;
import java.util.ArrayList;

import app.log.core.Log2;

public class SFFileWatcherService extends SFService
{
    private static String LOG_TAG = "FileObserver";
    private ArrayList<DecryptedDirectoryObserver> watchers;
    private BroadcastReceiver rewatchReceiver;
    /**
     * onDestroy sets this under the service lock, and both tasks check it, so no observer is
     * started and no receiver is registered after teardown has run.
     */
    private boolean destroyed;

    public static final IntentFilter WATCH_FILTER = new IntentFilter("com.bradarex.mobile.shared.sync.sffilewatcher");

    @Override
    public void onCreate() {
        super.onCreate();
        Log2.debug(LOG_TAG, "FileWatcher Service Created");
        AddFoldersTask at = new AddFoldersTask();
        at.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // because parallel AsyncTasks are not supported by default in android.

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log2.debug(LOG_TAG, "FileWatcher Service Destroyed");
        // Holding the lock here means that a task already inside its synchronized block finishes
        // first, and the loop below then stops the observers it added.
        synchronized (this) {
            destroyed = true;
            // Null when no accounts were found or the task has not run yet, because the receiver
            // is registered only after the watcher list is built.
            if(rewatchReceiver != null){
                unregisterReceiver(rewatchReceiver);
            }
            if(watchers != null){
                for(DecryptedDirectoryObserver watcher : watchers){
                    watcher.stopMonitoring();
                }
            }
        }
    }

    @Override
    public IBinder createBinder(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    private AccountCollection getWatchedFolders(){
        FolderNavigatorView registry = ViewModelRegistry.getTaskRunner();
        return registry.getAccounts();
    }

    private void registerRewatchReceiver(){
        rewatchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                RewatchTask rt = new RewatchTask();
                rt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        };
        registerReceiver(rewatchReceiver, WATCH_FILTER);
    }

    /**
     * Matches paths ignoring case. The caller already holds the lock, and watchers is non-null
     * here because the receiver that leads to this call is registered only after the list exists.
     */
    private synchronized boolean isWatching(String newPath) {
        for(DecryptedDirectoryObserver watcher : watchers) {
            if(newPath.equalsIgnoreCase(watcher.getWatchPath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int handleStartCommand(Intent intent, int flags, int startId) {
        Log2.debug(LOG_TAG, "onStart!!!!");
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private boolean hasTempFolder(File tempFolder){
        if(tempFolder == null){
            Log2.error(LOG_TAG, new Exception("No temp folder. Probably media not-mounted or un-readable"));
            return false;
        }
        return true;
    }

    private class AddFoldersTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params) {
            Log2.debug(LOG_TAG, "Adding Folders to FileWatcher");
            synchronized (SFFileWatcherService.this) {
                if(destroyed) return null;
                // Always starts from a fresh list. With null accounts the list stays empty and no
                // rewatch receiver is registered.
                watchers = new ArrayList<DecryptedDirectoryObserver>();
                AccountCollection accounts = getWatchedFolders();

                if(accounts != null)
                {
                    Account2[] values = accounts.toArray();
                    for (Account2 account : values)
                    {
                        DecryptedDirectoryObserver decrypted = new DecryptedDirectoryObserver(account);
                        decrypted.startMonitoring();
                        watchers.add(decrypted);
                    }
                    registerRewatchReceiver();
                }
            }
            return null;
        }
    }

    private class RewatchTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params) {
            Log2.debug(LOG_TAG, "File Watcher Broadcast");
            // The current account and its temp folder are resolved outside the lock. Only the
            // destroyed check, the duplicate check and the add below run under it, so those three
            // happen together.
            Account2 current = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();

            if(current == null){
                Log2.error(LOG_TAG, new Exception("got null user on filewatcher"));
                return null;
            }

            File tempFolder = ServiceLocator.getTempFileService().getLegacyFile(current, false);
            if(!hasTempFolder(tempFolder)) return null;

            String newPath = tempFolder.getAbsolutePath();
            synchronized (SFFileWatcherService.this) {
                if(destroyed) return null;
                if(!isWatching(newPath)) {
                    Log2.debug(LOG_TAG, "Re-Watching dir: " + newPath);
                    DecryptedDirectoryObserver observer = new DecryptedDirectoryObserver(current);
                    observer.startMonitoring();
                    watchers.add(observer);
                } else {
                    Log2.debug(LOG_TAG, "Already Watching directory: " + newPath);
                }
            }
            return null;
        }
    }


    public static boolean ensureRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the limit on how many running services are listed, and the class
        // name is compared ignoring case.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.bradarex.mobile.services.SFFileWatcherService".equalsIgnoreCase(service.service.getClassName())) {
                Log2.debug(LOG_TAG, "FileObserver Service running!!!");
                return true;
            }
        }
        Log2.debug(LOG_TAG, "Starting new FileObserver Service");
        Intent intent = new Intent(context, SFFileWatcherService.class);
        context.startService(intent);

        // false means the service was not found and a start was requested; it does not mean the
        // start failed.
        return false;
    }
}

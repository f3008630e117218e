/*
 * Starts an Android service through a ServiceHost. If the start throws, it logs the failure and
 * notifies an optional callback instead of propagating the exception. The failure is logged as a
 * LowImportanceException or a HighImportanceException, depending on the importance the
 * ActivityManager reports for the current process.
 */
package com.bradarex.mobile.sync.safestart;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.log.core.Log2;

public class SafeStartService {

    public interface StartFailureCallback {
        /**
         * Called if starting service fails.
         * At this moment service will not be started, so it is expected that you handle
         * it somehow (e.g. delay starting it for a bit)
         */
        public void onFailure();
    }

    public interface ServiceHost {

        public Context getContext();

        public ComponentName startService(Intent service);
    }

    /**
     * Synchronized on the class, so concurrent starts run one at a time. Returns the host's
     * ComponentName on success and null after any exception. A null callback is skipped.
     */
    public static synchronized ComponentName startServiceSafely(
            ServiceHost host, Intent intent, StartFailureCallback callback) {
        try {
            return host.startService(intent);
        } catch (Exception e) {
            reportException(e, host.getContext());
            if(callback != null) {
                callback.onFailure();
            }
        }
        return null;
    }

    /**
     * Finds this process by pid among the running app processes. Returns -1 if the list is null,
     * the pid is absent, or the lookup throws.
     */
    private static int getImportance(Context appContext){
        try {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if(processInfoList != null) {
                int pid = android.os.Process.myPid();
                for(ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if(processInfo.pid == pid) {
                        return processInfo.importance;
                    }
                }
            }
        } catch (Exception e) {
            Log2.error("SafeStartService", e);
        }
        return -1;
    }

    private static void reportException(Exception e, Context applicationContext) {
        try{
            int importance = getImportance(applicationContext);
            // IMPORTANCE_FOREGROUND is 100, so -1 from a failed lookup is reported as low, while
            // 100 or 200 are reported as high.
            if(importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Log2.error("SafeStartService", new LowImportanceException(e, importance));
            } else {
                Log2.error("SafeStartService", new HighImportanceException(e, importance));
            }
        } catch (Exception ex) {
            Log2.error("SafeStartService", ex);
        }
    }

}

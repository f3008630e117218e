/*
 * Provides the current process and thread ids from android.os.Process. The process name is found
 * by matching this pid among the running app processes and is cached once found.
 */
package com.bradarex.mobile.e0.async;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import app.task.DeviceInfoProvider;

public class AndroidProcessInfo  implements DeviceInfoProvider {

    private String processName = null;
    private Context context;
    
    public AndroidProcessInfo(Context ctx) {
        context = ctx;
    }
    @Override
    public long getProcessId() {
        return android.os.Process.myPid();
    }

    @Override
    public long getThreadId() {
        return android.os.Process.myTid();
    }

    @Override
    public String getProcessName() {
        // Locking on this serializes the lookup and the cache write between concurrent callers.
        synchronized (this){
            if (processName == null) {
                // getProcessId returns this process's pid, which is matched against the running
                // processes.
                long myPid = getProcessId();
                ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                // Without an ActivityManager an empty name is returned and nothing is cached, so
                // the next call tries again.
                if (am == null) { return ""; } 
                List<ActivityManager.RunningAppProcessInfo> lrunningApps = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo pInfo : lrunningApps) {
                    if (myPid == pInfo.pid) {
                        processName = pInfo.processName;
                        return processName;
                    }
                }
            } 
            // Reached with null when no running process matches the pid; null is not cached, so a
            // later call searches again.
            return processName;
        }
    }

}

/*
 * Turns a queued crash report into a launch of SendlogActivity. enqueueCrashReport schedules the
 * work, and handleIntentWork later starts the activity with the error message copied over.
 */
package com.bradarex.mobile.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.bradarex.mobile.SFJobIntentService;
import com.bradarex.mobile.activities.SendlogActivity;

import app.log.core.Log2;

/**
 * Job service that opens the send-log screen after a crash.
 */

public class CrashReportIntentService extends SFJobIntentService {

    private static final String TAG = "CrashReportIntentService";

    public static void enqueueCrashReport(Context context, Intent work) {
        Log2.debug(TAG, "enque CrashReportIntentService to job schedule.");
        // Every report uses job id 8192; JobIntentService expects one id per service class.
        JobIntentService.enqueueWork(context, CrashReportIntentService.class, 8192, work);
    }

    @Override
    protected void handleIntentWork(Intent intent) {
        Log2.debug(TAG, "onHandleWork CrashReportIntentService");
        if(null == intent){
            Log2.debug(TAG, "onHandleWork intent is null. returning.");
            return;
        }

        Context context = getApplicationContext();
        Intent crashIntent = new Intent(context, SendlogActivity.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        crashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        crashIntent.putExtra("com.bradarex.mobile.activities.SendlogActivity.crash", true);
        // If the incoming intent has no message, this extra is set to null.
        crashIntent.putExtra("CRASH_ERROR_MESSAGE", intent.getStringExtra("CRASH_ERROR_MESSAGE"));
        context.startActivity(crashIntent);
    }
}

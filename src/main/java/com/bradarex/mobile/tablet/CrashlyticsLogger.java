/*
 * Forwards error-level log records to Firebase Crashlytics. The constructor initializes Firebase,
 * turns collection on, and then, only when AppUtils2.enabledByDefault is set, sets the user id
 * from a manifest meta-data entry. E and WTF records are sent. A record with a throwable is
 * recorded as an exception, and otherwise its message is logged as text. Every other record and
 * operation reports false.
 */
package com.bradarex.mobile.tablet;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import app.log.core.LogLevel;
import app.log.core.LogRecord;
import app.log.core.LogWriter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bradarex.mobile.util.AppUtils2;

public class CrashlyticsLogger implements LogWriter {

    public CrashlyticsLogger(Context ctx){

        initCrashlytics(ctx);
    }

    private void setupUser (Context ctx)
    {


        // When the flag is off, no user id is set at all.
        if (!AppUtils2.enabledByDefault) {
            return;
        }

        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, this bundle is null and the exception that follows
            // is caught and logged below.
            Bundle aBundle = ai.metaData;
            String userNameForCrashlytics = aBundle.getString("com.bradarex.mobile.userNameForCrashlytics");
            if (!TextUtils.isEmpty(userNameForCrashlytics)) {
                Log.d("SFCrashlytics", "Setting Dev user name for crashlytics = " + userNameForCrashlytics);
                FirebaseCrashlytics.getInstance().setUserId(userNameForCrashlytics);
            } else {
                Log.d("SFCrashlytics", "NO Dev user name for crashlytics");
            }
        } catch (Exception e) {
            Log.e("SFCrashlytics", e.getLocalizedMessage(), e);
        }
    }

    private void initCrashlytics(Context ctx)
    {


        // Firebase must be initialized before FirebaseCrashlytics.getInstance is used, so this
        // comes first.
        FirebaseApp.initializeApp(ctx.getApplicationContext());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        setupUser(ctx);


    }

    @Override
    public boolean writeRecord(LogRecord record) {

        boolean success = false;

        // Only E and WTF pass. Other levels return false and send nothing.
        if ((record.level.getValue() == LogLevel.E.getValue()) ||
                (record.level.getValue() == LogLevel.WTF.getValue())) {

            if (record.throwable == null) {
                String message = record.message;
                if (message != null && message.length() > 0) {
                    // For example, tag "Sync" with message "timeout" gives "E/Sync: timeout". WTF
                    // records get the "E" prefix too.
                    String msg = String.format("%s/%s: %s", "E", record.tag, record.message);
                    FirebaseCrashlytics.getInstance().log(msg);
                    success = true;
                }
            } else {

                // When a throwable is present it is recorded instead of the message, and the
                // message text is not sent.
                FirebaseCrashlytics.getInstance().recordException(record.throwable);
                success = true;
            }
        }

        return success;
    }

    @Override
    public boolean writeText(String text) {

        // Plain text is not sent, and false reports that nothing was written.
        return false;
    }

    @Override
    public boolean flush() {
        return false;
    }

    @Override
    public boolean clear() {
        return false;
    }
}

/*
 * Starts an activity from a Class unless a name match is found among the ActivityInfo entries the
 * package manager reports for the running package. A failed package lookup is only logged.
 */
package com.bradarex.mobile.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.log.core.Log2;

public class ActivityLauncher
{
    public static void startActivityIfNotDeclared(Context context, Class activity) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = packageInfo.activities;

            for(ActivityInfo info : activities) {
                // The string compared is the canonical name of each entry's own runtime class. It
                // is matched case-insensitively against the requested class's canonical name, and
                // any match returns without starting anything.
                final String declaredActivityName = info.getClass().getCanonicalName();
                if(activity.getCanonicalName().equalsIgnoreCase(declaredActivityName)) {
                    //exists
                    return;
                }
            }

            //if we get here, it is not declared - so launch it
            Intent intent = new Intent(context, activity);
            context.startActivity(intent);

        } catch (PackageManager.NameNotFoundException e) {
            Log2.error("", e);
        }
    }
}

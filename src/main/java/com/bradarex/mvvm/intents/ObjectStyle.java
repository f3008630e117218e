package com.bradarex.mvvm.intents;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import com.bradarex.mvvm.activity.ActivityResultHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shares a link as text through the system chooser, with an optional subject; the activities named
 * in the exclusion list are left out of the chooser.
 */
public class ObjectStyle implements ActivityResultHandler {
    private static final int REQUEST_CODE = 12290;
    private final String text;
    private final String title;
    private final String subject;
    private final PackageManager packageManager;
    private final List<String> excludedActivities;

    public ObjectStyle(String text, String title, PackageManager packageManager, List<String> excludedActivities) {
        this.text = text;
        this.title = title;
        this.subject = null;
        this.packageManager = packageManager;
        this.excludedActivities = excludedActivities;
    }

    public ObjectStyle(String text, String title, String subject, PackageManager packageManager) {
        this.text = text;
        this.title = title;
        this.subject = subject;
        this.packageManager = packageManager;
        this.excludedActivities = Collections.emptyList();
    }

    @Override
    public Intent getIntent() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        if (subject != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        Intent chooser = Intent.createChooser(send, title);
        ArrayList<ComponentName> excluded = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(send, 0)) {
            if (excludedActivities.contains(info.activityInfo.name)) {
                excluded.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        }
        if (!excluded.isEmpty()) {
            chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excluded.toArray(new Parcelable[0]));
        }
        return chooser;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}

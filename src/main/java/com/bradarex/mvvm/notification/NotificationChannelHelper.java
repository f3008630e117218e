/*
 * Builds NotificationCompat builders for named channels, creating the Android notification channel
 * on first use on API 26 and later. Each channel is made from a static table of name resource,
 * importance and optional description resource. Builders are set to alert only once, and
 * clearNotifications cancels everything the app has posted.
 */
package com.bradarex.mvvm.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.resources.ResourceIds;
import com.bradarex.mvvm.services.NotificationFactory;

import java.util.HashMap;
import java.util.Map;

public class NotificationChannelHelper implements NotificationFactory {
    private Context context;
    private NotificationManager notificationManager;

    /**
     * Holds string resource ids and an importance level; a descriptionRes of -1 means the channel
     * gets no description.
     */
    private static class ChannelSpec {
        ChannelSpec(int name, int importance, int description) {
            this.nameRes = name;
            this.importance = importance;
            this.descriptionRes = description;
        }

        private final int nameRes;
        private final int importance;
        private final int descriptionRes;
    }

    /**
     * On API 26 and later, the channel id passed to createNotificationBuilder must be a key here,
     * since ensureChannel reads the spec without a null check.
     */
    private static final Map<String, ChannelSpec> CHANNELS = new HashMap<>();

    static {
        CHANNELS.put("sync_notification", new ChannelSpec(
                ResourceIds.strSyncNotificationChannelName,
                NotificationManager.IMPORTANCE_LOW,
                ResourceIds.strSyncNotificationChannelDescription));

        CHANNELS.put("recording_notification", new ChannelSpec(
                ResourceIds.strRecordingNotificationChannelName,
                NotificationManager.IMPORTANCE_LOW,
                -1));

        // Shares its name resource with the recording channel but uses maximum importance, so the
        // two can show the same name with different alert levels.
        CHANNELS.put("error_recording_notification", new ChannelSpec(
                ResourceIds.strRecordingNotificationChannelName,
                NotificationManager.IMPORTANCE_MAX,
                -1));

        CHANNELS.put("info_notification", new ChannelSpec(
                ResourceIds.strGeneralNotificationChannelName,
                NotificationManager.IMPORTANCE_HIGH,
                -1));

        CHANNELS.put("items_notification", new ChannelSpec(
                ResourceIds.strShareChannelTitle,
                NotificationManager.IMPORTANCE_HIGH,
                ResourceIds.strShareChannelDescription));
    }

    public NotificationChannelHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The annotation only informs lint; createNotificationBuilder makes sure this runs on API 26
     * and later.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void ensureChannel(String channelId) {
        // An existing channel is left as it is, so table changes do not reach channels that
        // already exist on a device.
        if(notificationManager.getNotificationChannel(channelId) != null)
            return ;
        ChannelSpec channelSpec = CHANNELS.get(channelId);
        NotificationChannel channel = new NotificationChannel(channelId,
                context.getString(channelSpec.nameRes),
                channelSpec.importance);
        if(channelSpec.descriptionRes != -1) {
            channel.setDescription(context.getString(channelSpec.descriptionRes));
        }
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public NotificationCompat.Builder createNotificationBuilder(Context context, String channel) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel(channel);
        }
        NotificationCompat.Builder ret = new NotificationCompat.Builder(context, channel);
        // Repeated posts of the same notification update it without sounding or vibrating again.
        ret.setOnlyAlertOnce(true);
        return ret;
    }

    @Override
    public void clearNotifications() {
        notificationManager.cancelAll();
    }
}

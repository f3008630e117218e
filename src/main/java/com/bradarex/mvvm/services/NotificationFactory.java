/*
 * Declares building a NotificationCompat builder for a given context and channel id, and clearing
 * notifications.
 */
package com.bradarex.mvvm.services;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public interface NotificationFactory {

    NotificationCompat.Builder createNotificationBuilder(Context context, String channelId);

    void clearNotifications();
}

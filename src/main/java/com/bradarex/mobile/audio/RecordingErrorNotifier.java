/*
 * Posts and cancels one high-priority notification about a recording error; tapping it opens
 * MainActivity as a launcher entry. The builder is created once per instance, and later calls
 * change only its text.
 */
package com.bradarex.mobile.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.PendingIntentHelper;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.app.AppViewModel;
import com.bradarex.mvvm.audio.ScreenModel;
import com.bradarex.mvvm.services.ServiceLocator;

public class RecordingErrorNotifier extends AudioTaskBase {

	/**
	 * Read when the class is initialized, so AppViewModel must already hold the Application before
	 * this class is first used.
	 */
	private static final Context context = AppViewModel.getInstance().getApplication();
	private NotificationCompat.Builder builder = null;

	public RecordingErrorNotifier(ScreenModel m) {
        super(m);
	}

	private Notification buildNotification(String message) {
		// The pending intent, channel, icon and flags are set only on the first call; later
		// messages reuse the same builder.
		if (builder == null) {
			Intent notificationIntent = new Intent(context, MainActivity.class);
			notificationIntent.setAction(Intent.ACTION_MAIN);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent pIntent = PendingIntentHelper.createActivityPendingIntent(context, 0, notificationIntent, 0);
			NotificationCompat.Builder b = ServiceLocator.getNotificationFactory().createNotificationBuilder(context, "error_recording_notification");
			b.setSmallIcon(ServiceLocator.getContextLabelSource().isEnabled() ? R.drawable.qe_notification : R.drawable.sf_notification);
			b.setContentTitle("ShareFile Recording Error!");
			b.setContentIntent(pIntent);
			b.setOngoing(true);
			b.setAutoCancel(true);
			b.setPriority(Notification.PRIORITY_HIGH);
			builder = b;
		}
		builder.setContentText((CharSequence) message);
		return builder.build();
	}

	/**
	 * The fixed id 1002 means each call replaces the previous error notification. The static
	 * cancelNotification removes it by that same id.
	 */
	public void notifyError(String message) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1002, buildNotification(message));
	}

	public static void cancelNotification() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1002);
	}
}

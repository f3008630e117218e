package com.bradarex.saf.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.PendingIntentHelper;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mvvm.notification.NotificationChannelHelper;
import com.bradarex.saf.UnlockAccountActivity;

/**
 * From Android 10 the provider may not start the unlock screen from the background: it posts this
 * notification, whose tap opens UnlockAccountActivity.
 */
public class UnlockNotification
{
	static final int ID = 1101;

	private final boolean fromServer;

	public UnlockNotification(boolean fromServer)
	{
		this.fromServer = fromServer;
	}

	public void show()
	{
		Context context = DataManager.getApplication();
		PendingIntent intent = PendingIntentHelper.createActivityPendingIntent(context, ID, UnlockAccountActivity.createIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationChannelHelper(context).createNotificationBuilder(context, "info_notification");
		builder.setSmallIcon(R.drawable.sf_notification)
				.setContentTitle(context.getString(fromServer ? R.string.pinRequired : R.string.verifyCredentials))
				.setContentIntent(intent)
				.setAutoCancel(true);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(ID, builder.build());
	}
}

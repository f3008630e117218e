package com.bradarex.saf.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.PendingIntentHelper;
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mvvm.notification.NotificationChannelHelper;
import com.bradarex.saf.CredentialsActivity;

/**
 * A connector asked for credentials while the provider listed it: the tap opens
 * CredentialsActivity (Android 10 and later, where the provider may not start it itself).
 */
public class CredentialsNotification
{
	static final int ID = 1102;

	public void show()
	{
		Context context = DataManager.getApplication();
		Intent it = new Intent(context, CredentialsActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent intent = PendingIntentHelper.createActivityPendingIntent(context, ID, it, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationChannelHelper(context).createNotificationBuilder(context, "info_notification");
		builder.setSmallIcon(R.drawable.sf_notification)
				.setContentTitle(context.getString(R.string.verifyCredentials))
				.setContentIntent(intent)
				.setAutoCancel(true);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(ID, builder.build());
	}
}

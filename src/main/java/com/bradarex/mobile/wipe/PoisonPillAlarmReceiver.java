/*
 * Drives periodic poison-pill checks. create schedules an inexact repeating alarm on elapsed real
 * time that first fires about ten seconds later and then roughly every half hour. Its broadcast
 * comes back to this receiver, which hands each firing to PoisonPillIntentService as queued work.
 */
package com.bradarex.mobile.wipe;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.bradarex.mobile.PendingIntentHelper;
import com.bradarex.mobile.SFBroadcastReceiver;

import app.log.core.Log2;

public class PoisonPillAlarmReceiver extends SFBroadcastReceiver {

	private int initialDelayMs = 10000;
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;
	public static PoisonPillAlarmReceiver create(Context context) {
		PoisonPillAlarmReceiver receiver = new PoisonPillAlarmReceiver();
		
		receiver.schedule(context);
		return receiver;
	}

	@Override
	public void handleReceive(Context context, Intent intent) {	
		Log2.debug("PoisonPillAlarmReceiver",
				"PoisonPill alarm received");
		
		 try {
			 Intent handlerIntent = new Intent(context, PoisonPillIntentService.class);
			 PoisonPillIntentService.enqueuePoisonPill(context, handlerIntent);
			} catch (Exception ex) {
				Log2.error("PoisonPillAlarmReceiver",
						"Error starting PoisonPillIntentService", ex);
				// cancel only has an effect on an instance whose schedule ran, because
				// alarmManager is otherwise still null.
				cancel();
			}
	}
	
	public void schedule(Context context)
	{		
		alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    Intent alarm = new Intent(context, PoisonPillAlarmReceiver.class);
	    alarmIntent = PendingIntentHelper.createBroadcastPendingIntent(context, 0, alarm, 0);       

	    // ELAPSED_REALTIME counts from boot and does not wake the device, so a firing that falls
	    // due during sleep waits until the device wakes.
	    alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, (SystemClock.elapsedRealtime() + initialDelayMs),
		    		AlarmManager.INTERVAL_HALF_HOUR, alarmIntent); 
	}
	
	public void cancel()
	{
		if(alarmManager != null)
			alarmManager.cancel(alarmIntent); 
	}

}

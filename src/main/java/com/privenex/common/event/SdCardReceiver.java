/*
 * Broadcast receiver that passes each received intent's action string to the listener set through
 * setListener; broadcasts that arrive before a listener is set are dropped.
 */
package com.privenex.common.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SdCardReceiver extends BroadcastReceiver {

	private SdCardListener listener;
	
	public void setListener(SdCardListener listener) 
	{
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if( listener != null)
			listener.onSdCardAction(intent.getAction());
	}
}

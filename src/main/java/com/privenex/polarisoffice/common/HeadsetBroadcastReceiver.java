/*
 * Reports a headset being removed, but only after this receiver has seen it plugged in. A plug
 * broadcast sets a flag. The next unplug broadcast sends empty message 0 to the handler given
 * through setHandler and clears the flag, so repeated unplugs send one message.
 */
package com.privenex.polarisoffice.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class HeadsetBroadcastReceiver extends BroadcastReceiver
{
     /**
      * Must be set through setHandler before an unplug follows a plug, since the unplug path sends
      * to it without a null check.
      */
     private Handler mHandler = null;
     private boolean mbCheck = false;
     
	@Override
	public void onReceive( Context context, Intent intent )
	{
		String strAction = intent.getAction();
          
		if (!Intent.ACTION_HEADSET_PLUG.equalsIgnoreCase(strAction))
               return;
          
		if (intent.hasExtra("state"))
		{
			switch (intent.getIntExtra("state", 0))
			{
				case 0:
					if (mbCheck)
					{
						mHandler.sendEmptyMessage(0);
						mbCheck = false;
					}
					break;
				case 1:
					mbCheck = true;
					break;
			}
		}
	}
	
	public void setHandler(Handler handler)
	{
	     mHandler = handler;
	}
}

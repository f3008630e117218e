package features;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the screen it is registered on when the office's CLOSE broadcast
 * (com.privenex.polarisoffice.CLOSE) carries the same open command (INTCMD) as the screen was
 * started with.
 */
public class CloseReceiver extends BroadcastReceiver {

	private int mCommand = -1;

	public void setCommand(int command) {
		mCommand = command;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"com.privenex.polarisoffice.CLOSE".equals(intent.getAction()))
			return;
		if (intent.getIntExtra("INTCMD", -1) == mCommand && context instanceof Activity)
			((Activity) context).finish();
	}
}

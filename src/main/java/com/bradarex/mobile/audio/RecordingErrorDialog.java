/*
 * Shows the recording error held in the audio screen model as one non-cancelable dialog. Its OK
 * button stops the recording alert and clears the error notification.
 */
package com.bradarex.mobile.audio;

import android.app.Activity;
import android.content.DialogInterface;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.audio.ScreenModel;
import com.bradarex.mvvm.services.ServiceLocator;

public class RecordingErrorDialog extends AudioTaskBase  {

	private final Activity activity;
	private final String message;
	private boolean shown = false;

	public RecordingErrorDialog(Activity activity, ScreenModel m) {
        super(m);
		this.activity = activity;
		// The message is copied and then cleared in the model, so each error is taken from the
		// model only once.
		message = m.getErrorMessage().get();
		m.getErrorMessage().set(null);
	}

	public void showErrorDialog() {
		if (!shown) {
			UIUtils.showAlertDialogNotCancelable(
					activity,
					activity.getString(R.string.strSharefile),
					message,
					activity.getString(R.string.strOK),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// OK stops the alert started in AudioTaskBase and removes the
							// matching error notification.
							ServiceLocator.getAudioService().getAlert().stop();
							RecordingErrorNotifier.cancelNotification();
							dialog.dismiss();
						}
					}, null, null);
			// shown stops repeated calls from opening a second dialog.
			shown = true;
		}
	}

}

/*
 * Alerts by vibration while recording, through a cancelable timer whose listener vibrates for 300
 * ms when the timeout of 1000 fires. start and stop are synchronized on the instance, so at most
 * one timer is held at a time.
 */
package com.bradarex.mvvm.services.audio;

import android.content.Context;
import android.os.Vibrator;

import com.bradarex.mobile.condition.CancelableTimer;
import com.bradarex.mvvm.recording.AudioAlert;

public class RecordingAlert implements AudioAlert
{
    /**
     * Static and looked up when the class loads, so the application view model must exist before
     * first use.
     */
    private static final Vibrator vibrator = (Vibrator) com.bradarex.mvvm.app.AppViewModel.getInstance().getApplication().getSystemService(Context.VIBRATOR_SERVICE);

    private CancelableTimer alert = null;

    @Override
    public synchronized void start()
    {
        // A repeated start while a timer is held is ignored.
        if (alert == null)
        {
            alert = new CancelableTimer("AudioRecordingAlert", new CancelableTimer.TimeoutListener()
            {
                @Override
                public void onTimeout()
                {
                    vibrator.vibrate(300);
                }
            }, 1000);

            alert.start();
        }
    }

    @Override
    public synchronized void stop()
    {
        if (alert != null)
        {
            alert.cancel();
            // Clearing the field lets a later start create a fresh timer.
            alert = null;
        }
    }
}

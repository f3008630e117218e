/*
 * Starts and stops RecordingService for a given context and hands out the single RecordingAlert
 * created with the controller. start passes the output path in the "inputfilename" extra, which
 * the service reads back under the same key.
 */
package com.bradarex.mvvm.services.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bradarex.mvvm.recording.AudioAlert;
import com.bradarex.mvvm.services.ContextMenuView;

public class RecordingServiceController implements ContextMenuView
{
    private final RecordingAlert alert;

    private final Context context;

    public RecordingServiceController(Context context)
    {
        this.alert = new RecordingAlert();
        this.context = context;
    }

    @Override
    public void start(String outputFilePath)
    {
        final Intent serviceIntent = new Intent(context, RecordingService.class);
        serviceIntent.putExtra("inputfilename", outputFilePath);

        // From Android 8.0, a service started this way must call startForeground soon, which
        // handleStartCommand does first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            context.startForegroundService(serviceIntent);
        }
        else
        {
            context.startService(serviceIntent);
        }
    }

    @Override
    public void stop()
    {
        // Stopping the service runs its onDestroy, which stops the recorder and cancels the
        // notification.
        context.stopService(new Intent(context, RecordingService.class));
    }

    @Override
    public AudioAlert getAlert()
    {
        return alert;
    }
}

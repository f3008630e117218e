package com.bradarex.mobile.tablet.activities;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mobile.v3.fragments.QueueFragment;
import com.pelvaro.sharefile.LaunchApp;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An upload fails (the server refuses it on every attempt) while the user is elsewhere: the app posts a notification,
 * and its tap opens the transfer queue of the upload's account, with the failed upload's row.
 */
@RunWith(RobolectricTestRunner.class)
public class FailedUploadNotificationTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void theNotificationOpensTheQueue() throws Exception {
        ActivityController<? extends Activity> controller = LaunchApp.launchController(server.get(), true);
        Activity main = controller.get();
        LaunchApp.idle(1);
        LaunchApp.signIn(main, "alice", true);
        LaunchApp.refusedUpload(server, "alice", "report.txt");
        controller.pause().stop(); // the user is in another app

        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertTrue("a notification tells of the failed upload",
                settle(() -> shadowOf(notifications).getNotification("report.txt", 4369) != null));
        Notification failed = shadowOf(notifications).getNotification("report.txt", 4369);
        Intent tapped = shadowOf(failed.contentIntent).getSavedIntent();
        Activity handler = LaunchApp.screen(tapped);
        Intent next = shadowOf(handler).getNextStartedActivity();
        assertNotNull("the tap goes on to the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the app's task comes to the front: its main screen starts again
        controller.restart().resume();
        assertTrue("the queue shows the failed upload", settle(() -> main.getFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof QueueFragment && f.getView() != null
                        && LaunchApp.texts(f.getView()).contains("report.txt"))));
    }
}

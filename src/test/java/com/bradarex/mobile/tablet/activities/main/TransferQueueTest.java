package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mobile.v3.fragments.QueueFragment;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.File;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The transfer queue screen (the drawer's queue row): transfers paused, a queued upload waits
 * and can be removed; resumed, the next one lands on the server's disk and is listed once as completed.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferQueueTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void pauseRemoveResume() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        QueueFragment queue = LaunchApp.openQueue(main);
        View toggle = queue.getView().findViewById(R.id.UploadQueue_toggleTransfers);
        LaunchApp.tapShown(toggle); // pause

        LaunchApp.enqueueUpload(server, "waiting.txt");
        TransferService paused = LaunchApp.startRequested(TransferService.class);
        assertTrue("the service finds nothing to send", settle(() -> shadowOf(paused).isStoppedBySelf()));
        assertFalse(new File(server.store(), "alice/waiting.txt").exists());
        assertTrue(QueueManager.getPendingItems().size() == 1);

        LaunchApp.tapShown(LaunchApp.waitFor("the queued upload's row",
                () -> (View) queue.getView().findViewById(R.id.queue_item_button))); // remove
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LaunchApp.tapShown(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(settle(() -> QueueManager.getPendingItems().isEmpty()));

        LaunchApp.enqueueUpload(server, "next.txt");
        LaunchApp.tapShown(toggle); // resume
        LaunchApp.startRequested(TransferService.class);
        assertTrue(settle(() -> new File(server.store(), "alice/next.txt").length() == "next.txt".length()));
        assertFalse(new File(server.store(), "alice/waiting.txt").exists());
        assertTrue("the finished upload is listed once", settle(() -> LaunchApp.texts(queue.getView())
                .contains(main.getString(R.string.strCompleted))));
        assertEquals(1, Collections.frequency(LaunchApp.texts(queue.getView()), "next.txt"));
    }
}

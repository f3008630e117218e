package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import com.bradarex.mobile.sync.QueueManager;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A failed upload's re-upload dialog, "Change destination": the upload screen opens for the file,
 * the folder picked there gets it, and the failed row leaves the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadChangeDestinationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void failedUploadSentAgain() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.newFolder("store"), "alice");
        server.setQuota("alice", 0);
        try {
            Activity main = LaunchApp.signedIn(server, "alice");
            File file = tmp.newFile("report.txt");
            Files.write(file.toPath(), "quarterly".getBytes());
            Fragment reupload = UploadRetryTest.failedUpload(server, main, file);

            server.setQuota("alice", 1 << 20);
            reupload.getView().findViewById(R.id.btnChangeDest).performClick();
            idle(3);
            ShadowActivity.IntentForResult again = null;
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                again = next; // the upload screen, the last one the main screen started
            }
            Activity upload = LaunchApp.screen(again.intent);
            LaunchApp.uploadHere(upload);
            assertTrue(settle(() -> new File(server.getStore(), "alice/report.txt").length() == "quarterly".length()));
            shadowOf(main).receiveResult(again.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
            assertTrue(settle(() -> QueueManager.getPendingItems().isEmpty()));
        } finally {
            server.stop();
        }
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.tablet.activities.SFGenericUploadToActivity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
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
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void failedUploadSentAgain() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        LaunchApp.refusedUpload(server, "alice", "report.txt");
        Fragment reupload = LaunchApp.reuploadDialog(main);

        server.get().setQuota("alice", 1 << 20);
        LaunchApp.tapShown(reupload.getView().findViewById(R.id.btnChangeDest));
        ShadowActivity.IntentForResult again = LaunchApp.startedForResult(main, SFGenericUploadToActivity.class);
        Activity upload = LaunchApp.screen(again.intent);
        LaunchApp.uploadHere(upload);
        assertTrue(settle(() -> new File(server.store(), "alice/report.txt").length() == "report.txt".length()));
        shadowOf(main).receiveResult(again.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        assertTrue(settle(() -> QueueManager.getPendingItems().isEmpty()));
    }
}

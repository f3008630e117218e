package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mobile.v3.fragments.QueueFragment;
import com.bradarex.mobile.v3.fragments.ReuploadDialogFragment;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An upload the server refuses (the user's storage is full) fails its attempts and lands among the
 * queue's failed rows; the row, tapped, offers the re-upload dialog with the server's reason, and
 * its retry uploads the file once there is room.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRetryTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void failedUploadRetried() throws Exception {
        server.get().setQuota("alice", 0);
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        File file = server.newFile("report.txt");
        Files.write(file.toPath(), "quarterly".getBytes());
        Fragment reupload = failedUpload(server.get(), main, file);
        String reason = ((TextView) reupload.getView().findViewById(R.id.tv_uploadError)).getText().toString();
        assertTrue(reason, reason.contains("Storage quota exceeded"));

        server.get().setQuota("alice", 1 << 20);
        reupload.getView().findViewById(R.id.btnRetry).performClick();
        LaunchApp.startRequested(TransferService.class);
        assertTrue(settle(() -> new File(server.store(), "alice/report.txt").length() == "quarterly".length()));
    }

    /**
     * The file's upload, refused by the server (no quota left) on every attempt; then the drawer's
     * queue row and the failed upload's row, tapped: the re-upload dialog.
     */
    static Fragment failedUpload(LocalShareServer server, Activity main, File file) throws Exception {
        LaunchApp.enqueueUpload(file);
        LaunchApp.startRequested(TransferService.class);
        assertTrue(settle(() -> QueueManager.getPendingItems().size() == 1
                && QueueManager.getPendingItems().get(0).isMaxAttemptsReached()));
        assertFalse(new File(server.getStore(), "alice/" + file.getName()).exists());
        QueueFragment queue = LaunchApp.openQueue(main);
        LaunchApp.waitFor("the failed upload's row", () -> (View) queue.getView().findViewById(R.id.queue_item_root))
                .performClick();
        return LaunchApp.fragment(main, ReuploadDialogFragment.class);
    }
}

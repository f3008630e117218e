package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.widget.TextView;
import com.bradarex.mobile.sync.TransferService;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.File;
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
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        LaunchApp.refusedUpload(server, "alice", "report.txt");
        Fragment reupload = LaunchApp.reuploadDialog(main);
        String reason = ((TextView) reupload.getView().findViewById(R.id.tv_uploadError)).getText().toString();
        assertEquals("the server's message, not its JSON", "Storage quota exceeded", reason);

        server.get().setQuota("alice", 1 << 20);
        LaunchApp.tapShown(reupload.getView().findViewById(R.id.btnRetry));
        LaunchApp.startRequested(TransferService.class);
        assertTrue(settle(() -> new File(server.store(), "alice/report.txt").length() == "report.txt".length()));
    }
}

package com.bradarex.mobile.tablet.activities;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.bradarex.mobile.sync.QueueManager;
import com.pelvaro.sharefile.LaunchApp;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app shares a file to the app (SEND): it lands in the user's folder on the server's disk;
 * one the server refuses can be sent again from the transfer queue.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFromShareTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void sharedFileLandsOnServer() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        byte[] content = "shared by another app".getBytes(StandardCharsets.UTF_8);
        share("shared.txt", content);
        File landed = new File(server.store(), "alice/shared.txt");
        assertTrue(settle(() -> landed.length() == content.length));
        assertArrayEquals(content, Files.readAllBytes(landed.toPath()));

        // The share tells no size; the server refuses the next one (the user's storage is full):
        // its failed row offers to send it again.
        server.get().setQuota("alice", content.length);
        share("refused.txt", content);
        assertTrue(settle(() -> QueueManager.getPendingItems().size() == 1
                && QueueManager.getPendingItems().get(0).isMaxAttemptsReached()));
        LaunchApp.reuploadDialog(main);
    }

    /** Another app's SEND of a content stream (no size given), taken by the upload screen into the user's folder. */
    private static void share(String name, byte[] content) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri shared = Uri.parse("content://com.example.notes.files/notes/" + name);
        shadowOf(context.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(content));
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, shared)
                .setClass(context, SFUploadToActivity.class);
        LaunchApp.uploadHere(LaunchApp.screen(send));
    }
}

package com.bradarex.mobile.tablet.activities;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

/** Another app shares a file to the app (SEND): it lands in the user's folder on the server's disk. */
@RunWith(RobolectricTestRunner.class)
public class UploadFromShareTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void sharedFileLandsOnServer() throws Exception {
        LaunchApp.signedIn(server.get(), "alice");
        Context context = RuntimeEnvironment.getApplication();
        byte[] content = "shared by another app".getBytes(StandardCharsets.UTF_8);
        Uri shared = Uri.parse("content://com.example.notes.files/notes/shared.txt");
        shadowOf(context.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(content));
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, shared)
                .setClass(context, SFUploadToActivity.class);
        Activity upload = LaunchApp.screen(send);
        LaunchApp.uploadHere(upload);
        File landed = new File(server.store(), "alice/shared.txt");
        assertTrue(settle(() -> landed.length() == content.length));
        assertArrayEquals(content, Files.readAllBytes(landed.toPath()));
    }
}

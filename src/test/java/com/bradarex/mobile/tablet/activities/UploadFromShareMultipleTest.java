package com.bradarex.mobile.tablet.activities;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.pelvaro.sharefile.LaunchApp;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app shares several files at once (SEND_MULTIPLE): each lands in the user's folder on the server's disk. */
@RunWith(RobolectricTestRunner.class)
public class UploadFromShareMultipleTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void sharedFilesLandOnServer() throws Exception {
        LaunchApp.signedIn(server.get(), "alice");
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Uri> shared = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            Uri uri = Uri.parse("content://com.example.gallery/images/" + name);
            shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(name.getBytes()));
            shared.add(uri);
        }
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, shared).setClass(context, SFUploadToActivity.class);
        Activity upload = LaunchApp.screen(send);
        LaunchApp.uploadHere(upload);
        // one transfer at a time: the service takes the next item when one finishes
        assertTrue(settle(() -> new File(server.store(), "alice/a.jpg").length() == 5
                && new File(server.store(), "alice/b.jpg").length() == 5));
    }
}

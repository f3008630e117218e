package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.bradarex.mobile.v3.fragments.UploadOtherFragment;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The add menu's upload entry, "Files": the system picker's file goes through the upload screen to the server's disk. */
@RunWith(RobolectricTestRunner.class)
public class UploadFromPickerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickedFileLandsOnServer() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.newFolder("store"), "alice");
        try {
            Activity main = LaunchApp.signedIn(server, "alice");
            UploadOtherFragment other = LaunchApp.addMenu(main, R.id.FABUpload, UploadOtherFragment.class);
            other.getView().findViewById(R.id.btnUploadSAF).performClick();
            idle(3);
            ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());

            Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/report.pdf");
            shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("%PDF-1.4".getBytes()));
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
            idle(3);
            Intent upload = shadowOf(main).getNextStartedActivity();
            LaunchApp.uploadHere(Robolectric.buildActivity(
                    Class.forName(upload.getComponent().getClassName()).asSubclass(Activity.class), upload).setup().get());
            assertTrue(settle(() -> new File(server.getStore(), "alice/report.pdf").length() == 8));
        } finally {
            server.stop();
        }
    }
}

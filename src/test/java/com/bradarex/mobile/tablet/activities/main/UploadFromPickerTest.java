package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.bradarex.mobile.v3.fragments.UploadOtherFragment;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.ByteArrayInputStream;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The add menu's upload entry, "Files": the system picker's file goes through the upload screen,
 * whose destination row picks a sub-folder, into that folder on the server's disk.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFromPickerTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/");

    @Test
    public void pickedFileLandsOnServer() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        UploadOtherFragment other = LaunchApp.addMenu(main, R.id.FABUpload, UploadOtherFragment.class);
        LaunchApp.tapShown(other.getView().findViewById(R.id.btnUploadSAF));
        ShadowActivity.IntentForResult picker = LaunchApp.startedForResult(main);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());

        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/report.pdf");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("%PDF-1.4".getBytes()));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        LaunchApp.uploadHere(LaunchApp.screen(LaunchApp.started(main)), "Reports");
        assertTrue(settle(() -> new File(server.store(), "alice/Reports/report.pdf").length() == 8));
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import com.bradarex.mobile.v3.fragments.UploadOtherFragment;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The add menu's upload entry, "Photo", with the device's camera app (a stand-in that writes a
 * placeholder image where the app asks): the photo lands in the user's folder on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoUploadTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    /** A 1x1 PNG: the stand-in camera's picture. */
    private static final byte[] PHOTO = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");

    @Test
    public void photoLandsOnServer() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        UploadOtherFragment other = LaunchApp.addMenu(main, R.id.FABUpload, UploadOtherFragment.class);
        LaunchApp.tapShown(other.getView().findViewById(R.id.btnPhoto));
        ShadowActivity.IntentForResult capture = LaunchApp.startedForResult(main);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write(PHOTO);
        }
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);

        LaunchApp.uploadHere(LaunchApp.screen(LaunchApp.started(main)));
        File home = new File(server.store(), "alice");
        assertTrue(settle(() -> home.listFiles(f -> f.length() == PHOTO.length) .length == 1));
        assertArrayEquals(PHOTO, Files.readAllBytes(home.listFiles(f -> f.length() == PHOTO.length)[0].toPath()));
    }
}

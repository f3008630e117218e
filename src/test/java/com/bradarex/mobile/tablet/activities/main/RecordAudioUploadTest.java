package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.bradarex.mobile.dialogs2.RecordAudioFragment;
import com.bradarex.mobile.v3.fragments.UploadOtherFragment;
import com.bradarex.mvvm.services.audio.RecordingService;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.stubs.media.ShadowMicrophone;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The add menu's upload entry, "Record audio": record, stop, save; the recording goes through the
 * upload screen into the user's folder on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAudioUploadTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void recordingLandsOnServer() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        byte[] sound = "a few seconds of speech".getBytes();
        ShadowMicrophone.hear(sound);
        UploadOtherFragment other = LaunchApp.addMenu(main, R.id.FABUpload, UploadOtherFragment.class);
        LaunchApp.tapShown(other.getView().findViewById(R.id.btnRecordAudio));
        RecordAudioFragment recorder = LaunchApp.fragment(main, RecordAudioFragment.class);
        View record = recorder.getView().findViewById(R.id.recordButton);

        LaunchApp.tapShown(record); // start: the system runs the recording service the app asked for
        Intent started = LaunchApp.waitFor("the recording service's start", () -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (RecordingService.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
        ServiceController<RecordingService> service =
                Robolectric.buildService(RecordingService.class, started).create().startCommand(0, 1);
        LaunchApp.idle();
        LaunchApp.tapShown(record); // stop: the system stops the service the app stops
        assertEquals(RecordingService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
        service.destroy();
        LaunchApp.tap(recorder.getView(), "Save");

        LaunchApp.uploadHere(LaunchApp.screen(LaunchApp.started(main)));
        File home = new File(server.store(), "alice");
        assertTrue(settle(() -> home.listFiles().length == 1 && home.listFiles()[0].length() == sound.length));
        assertArrayEquals(sound, Files.readAllBytes(home.listFiles()[0].toPath()));
    }
}

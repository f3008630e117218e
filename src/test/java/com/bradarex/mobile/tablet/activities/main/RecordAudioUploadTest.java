package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static com.pelvaro.sharefile.LaunchApp.idle;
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
import com.pelvaro.sharefile.server.LocalShareServer;
import com.pelvaro.sharefile.stubs.media.ShadowMicrophone;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordingLandsOnServer() throws Exception {
        LocalShareServer server = new LocalShareServer(0, tmp.newFolder("store"));
        server.start();
        try {
            Activity main = LaunchApp.signedIn(server, "alice");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
            byte[] sound = "a few seconds of speech".getBytes();
            ShadowMicrophone.hear(sound);
            UploadOtherFragment other = LaunchApp.addMenu(main, R.id.FABUpload, UploadOtherFragment.class);
            other.getView().findViewById(R.id.btnRecordAudio).performClick();
            idle(3);
            RecordAudioFragment recorder = (RecordAudioFragment) main.getFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof RecordAudioFragment).findFirst().get();
            View record = recorder.getView().findViewById(R.id.recordButton);

            record.performClick(); // start: the system runs the recording service the app asked for
            Intent started = null;
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (RecordingService.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
            }
            ServiceController<RecordingService> service =
                    Robolectric.buildService(RecordingService.class, started).create().startCommand(0, 1);
            idle(2);
            record.performClick(); // stop: the system stops the service the app stops
            assertEquals(RecordingService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStoppedService().getComponent().getClassName());
            service.destroy();
            recorder.getView().findViewById(R.id.saveButton).performClick();
            idle(3);

            Intent upload = shadowOf(main).getNextStartedActivity();
            LaunchApp.uploadHere(Robolectric.buildActivity(
                    Class.forName(upload.getComponent().getClassName()).asSubclass(Activity.class), upload).setup().get());
            File home = new File(server.getStore(), "alice");
            assertTrue(settle(() -> home.listFiles().length == 1 && home.listFiles()[0].length() == sound.length));
            assertArrayEquals(sound, Files.readAllBytes(home.listFiles()[0].toPath()));
        } finally {
            server.stop();
        }
    }
}

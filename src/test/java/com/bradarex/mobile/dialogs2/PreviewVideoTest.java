package com.bradarex.mobile.dialogs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import com.bradarex.mobile.v3.fragments.ViewModelFragment;
import com.bradarex.mvvm.playfile.PlayFileItem;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A video tapped in the folder list: the app fetches the file and its video screen hands the
 * player (the device's MediaPlayer) the content address of that copy, which reads the server's bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewVideoTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aTappedVideoPlaysTheFilesContent() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.newFolder("store"), "alice", "clip.mp4");
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        try {
            Activity main = LaunchApp.signedIn(server, "alice");
            assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("clip.mp4")));
            LaunchApp.tap(main, "clip.mp4");
            assertTrue(LaunchApp.settle(() -> !played.isEmpty()));
            Fragment screen = main.getFragmentManager().findFragmentByTag("video_viewer_dialog");
            java.lang.reflect.Field model = ViewModelFragment.class.getDeclaredField("viewModel");
            model.setAccessible(true);
            Uri video = Uri.parse(((PlayFileItem) model.get(screen)).getEditedPath());
            assertEquals("content", video.getScheme());
            assertEquals(DataSource.toDataSource(main, video), played.get(0));
            try (InputStream in = main.getContentResolver().openInputStream(video)) {
                assertEquals("clip.mp4", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            server.stop();
        }
    }
}

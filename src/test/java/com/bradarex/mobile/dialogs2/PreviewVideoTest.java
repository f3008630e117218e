package com.bradarex.mobile.dialogs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.net.Uri;
import com.bradarex.mobile.v3.fragments.ViewModelFragment;
import com.bradarex.mvvm.playfile.PlayFileItem;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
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
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "clip.mp4");

    private Activity main;
    /** What the player was handed; with playable false the player cannot open it. */
    private final List<DataSource> played = new ArrayList<>();
    private boolean playable = true;

    @Before
    public void signedInWithAVideo() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return playable ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null;
        });
        main = LaunchApp.signedInController(server.get(), "alice").get();
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("clip.mp4")));
    }

    private Fragment videoScreen() {
        return main.getFragmentManager().findFragmentByTag("video_viewer_dialog");
    }

    @Test
    public void aTappedVideoPlaysTheFilesContent() throws Exception {
        LaunchApp.tap(main, "clip.mp4");
        assertTrue(LaunchApp.settle(() -> !played.isEmpty()));
        java.lang.reflect.Field model = ViewModelFragment.class.getDeclaredField("viewModel");
        model.setAccessible(true);
        Uri video = Uri.parse(((PlayFileItem) model.get(videoScreen())).getEditedPath());
        assertEquals("content", video.getScheme());
        assertEquals(DataSource.toDataSource(main, video), played.get(0));
        try (InputStream in = main.getContentResolver().openInputStream(video)) {
            assertEquals("clip.mp4", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A video the player cannot open: the screen says so, and its OK closes the video screen. */
    @Test
    public void aVideoThePlayerCannotOpenShowsTheErrorAndCloses() throws Exception {
        playable = false;
        LaunchApp.tap(main, "clip.mp4");
        Dialog error = LaunchApp.dialogShowing(main.getString(R.string.strPlayWithShareFileErrorMsg));
        assertTrue(videoScreen() != null);
        LaunchApp.tapShown(error.findViewById(android.R.id.button1));
        assertTrue(LaunchApp.settle(() -> videoScreen() == null));
    }
}

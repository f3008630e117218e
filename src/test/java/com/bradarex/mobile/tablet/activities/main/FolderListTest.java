package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** With a signed-in account the main screen lists the top folder from the server, and a subfolder's children. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // (also a sandbox of its own: the app's start-up statics stay out of other tests)
public class FolderListTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsTopFolderThenOpensSubfolder() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.getRoot(), "alice", "Reports/q1.txt", "notes.txt");
        try {
            Activity main = LaunchApp.launch(server, true);
            LaunchApp.signIn(main, "alice", true);
            assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(
                    () -> LaunchApp.listed(main).contains("Reports") && LaunchApp.listed(main).contains("notes.txt")));

            LaunchApp.tap(main, "Reports");
            assertTrue(LaunchApp.listed(main).toString(),
                    LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")));
            assertTrue(!LaunchApp.listed(main).contains("notes.txt"));
        } finally {
            server.stop();
        }
    }
}

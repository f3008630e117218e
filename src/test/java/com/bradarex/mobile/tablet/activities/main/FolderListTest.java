package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
        LocalShareServer server = MainScreen.server(tmp.getRoot(), "alice", "Reports/q1.txt", "notes.txt");
        try {
            Activity main = MainScreen.launch(server, true);
            MainScreen.signIn(main, "alice");
            assertTrue(MainScreen.listed(main).toString(), MainScreen.settle(
                    () -> MainScreen.listed(main).contains("Reports") && MainScreen.listed(main).contains("notes.txt")));

            MainScreen.tap(main, "Reports");
            assertTrue(MainScreen.listed(main).toString(),
                    MainScreen.settle(() -> MainScreen.listed(main).contains("q1.txt")));
            assertTrue(!MainScreen.listed(main).contains("notes.txt"));
        } finally {
            server.stop();
        }
    }
}

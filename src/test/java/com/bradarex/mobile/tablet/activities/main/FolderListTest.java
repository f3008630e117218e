package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.pelvaro.sharefile.LaunchApp;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** With a signed-in account the main screen lists the top folder from the server, and a subfolder's children. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // (also a sandbox of its own: the app's start-up statics stay out of other tests)
public class FolderListTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/q1.txt", "notes.txt");

    @Test
    public void listsTopFolderThenOpensSubfolder() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(
                () -> LaunchApp.listed(main).contains("Reports") && LaunchApp.listed(main).contains("notes.txt")));

        LaunchApp.tap(main, "Reports");
        assertTrue(LaunchApp.listed(main).toString(),
                LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")));
        assertTrue(!LaunchApp.listed(main).contains("notes.txt"));
    }
}

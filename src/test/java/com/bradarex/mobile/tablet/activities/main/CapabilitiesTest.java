package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's capabilities decide what a file offers: the app loads them for the account's
 * server, and the file's action sheet leaves out what the server does not offer (here copying)
 * while it keeps what the server offers (moving).
 */
@RunWith(RobolectricTestRunner.class)
public class CapabilitiesTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Docs/", "report.txt");

    @Test
    public void theFilesActionsFollowTheServersCapabilities() throws Exception {
        server.get().withholdCapability("Copy");
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        View move = LaunchApp.rowAction(main, "report.txt", "Move");
        assertEquals(View.VISIBLE, move.getVisibility());
        assertEquals(View.GONE, move.getRootView().findViewById(R.id.fab_copy).getVisibility());
    }
}

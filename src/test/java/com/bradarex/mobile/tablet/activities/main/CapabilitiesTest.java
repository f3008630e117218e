package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The server's capabilities decide what a file offers: the app loads them for the account's
 * server, and the file's action sheet leaves out what the server does not offer (here copying)
 * while it keeps what the server offers (moving).
 */
@RunWith(RobolectricTestRunner.class)
public class CapabilitiesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theFilesActionsFollowTheServersCapabilities() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.getRoot(), "alice", "Docs/", "report.txt");
        server.withholdCapability("Copy");
        try {
            Activity main = LaunchApp.launch(server, true);
            LaunchApp.signIn(main, "alice", true);
            View name = LaunchApp.withText(main.findViewById(R.id.Folder_listview), "report.txt");
            while (name.findViewById(R.id.item_overflowbutton) == null) {
                name = (View) name.getParent();
            }
            name.findViewById(R.id.item_overflowbutton).performClick();
            Dialog[] sheet = new Dialog[1];
            assertTrue("the action sheet", LaunchApp.settle(() -> (sheet[0] = ShadowDialog.getLatestDialog()) != null
                    && sheet[0].isShowing() && sheet[0].findViewById(R.id.fab_move) != null));
            assertEquals(View.VISIBLE, sheet[0].findViewById(R.id.fab_move).getVisibility());
            assertEquals(View.GONE, sheet[0].findViewById(R.id.fab_copy).getVisibility());
        } finally {
            server.stop();
        }
    }
}

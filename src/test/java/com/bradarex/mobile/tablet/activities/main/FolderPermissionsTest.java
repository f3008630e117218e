package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ListView;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The folder's details list who may use the folder: its owner and the users it was shared with. */
@RunWith(RobolectricTestRunner.class)
public class FolderPermissionsTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/q1.txt");

    @Test
    public void theDetailsListWhoMayUseTheFolder() throws Exception {
        // Another device of alice's added Bob Baker to the folder.
        LaunchApp.api(server.get(), "alice", "Users", "{\"Email\":\"bob@example.com\",\"FirstName\":\"Bob\",\"LastName\":\"Baker\"}");
        LaunchApp.api(server.get(), "alice", "Items(" + LaunchApp.itemId("fo", "Reports") + ")/AccessControls",
                "{\"Principal\":{\"Email\":\"bob@example.com\"},\"CanView\":true}");
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        LaunchApp.tap(main, "Reports");
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")));
        assertTrue(shadowOf(main).clickMenuItem(R.id.btnfolderinfo));
        ListView list = LaunchApp.fragment(main, "DIALOG").getView().findViewById(R.id.Details_itemPermissions);
        // the rows shown, within the window
        assertTrue(LaunchApp.texts(list).toString(), LaunchApp.settle(() -> LaunchApp.hasRoom(list)
                && LaunchApp.texts(list).containsAll(Arrays.asList("alice", "Bob Baker"))));
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ListView;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The folder's details list who may use the folder: its owner and the users it was shared with. */
@RunWith(RobolectricTestRunner.class)
public class FolderPermissionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theDetailsListWhoMayUseTheFolder() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.getRoot(), "alice", "Reports/q1.txt");
        try {
            // Another device of alice's added Bob Baker to the folder.
            post(server, "Users", "{\"Email\":\"bob@example.com\",\"FirstName\":\"Bob\",\"LastName\":\"Baker\"}");
            post(server, "Items(fo" + Base64.getUrlEncoder().withoutPadding().encodeToString("Reports".getBytes(
                    StandardCharsets.UTF_8)) + ")/AccessControls", "{\"Principal\":{\"Email\":\"bob@example.com\"},\"CanView\":true}");
            Activity main = LaunchApp.launch(server, true);
            LaunchApp.signIn(main, "alice", true);
            LaunchApp.tap(main, "Reports");
            assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")));
            assertTrue(shadowOf(main).clickMenuItem(R.id.btnfolderinfo));
            Fragment[] details = new Fragment[1];
            assertTrue("the folder's details", LaunchApp.settle(() -> (details[0] = main.getFragmentManager()
                    .findFragmentByTag("DIALOG")) != null && details[0].getView() != null));
            ListView list = details[0].getView().findViewById(R.id.Details_itemPermissions);
            assertTrue("the list", LaunchApp.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                rows.addAll(LaunchApp.texts(list.getAdapter().getView(i, null, list)));
            }
            assertTrue(rows.toString(), rows.contains("alice") && rows.contains("Bob Baker"));
        } finally {
            server.stop();
        }
    }

    private static void post(LocalShareServer server, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/sf/v3/" + path)
                .openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + server.issueToken("alice"));
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The file actions of the folder list: a row's overflow button opens the item's action sheet, and
 * each action goes through the app's view models and the server API to the server's files.
 */
@RunWith(RobolectricTestRunner.class)
public class FileActionsFromListTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private LocalShareServer server;
    private File home;
    private Activity main;

    @Before
    public void signedInWithFiles() throws Exception {
        server = LaunchApp.server(tmp.newFolder("store"), "alice", "Docs/", "report.txt");
        home = new File(server.getStore(), "alice");
        LaunchApp.forgetSessions();
        LaunchApp.newProcess();
        main = LaunchApp.launch(server, true);
        LaunchApp.signIn(main, "alice");
        LaunchApp.settle(() -> row("report.txt") != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private View row(String name) {
        View view = LaunchApp.withText(main.findViewById(R.id.Folder_listview), name);
        while (view != null && view.findViewById(R.id.item_overflowbutton) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row's overflow button, then the action in the sheet it opens. */
    private void act(String name, int action) throws InterruptedException {
        row(name).findViewById(R.id.item_overflowbutton).performClick();
        LaunchApp.settle(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(action) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View button = sheet.findViewById(action);
        assertTrue("action offered", button.getVisibility() == View.VISIBLE);
        button.performClick();
        LaunchApp.idle(20);
    }

    private static void confirm() throws InterruptedException {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.idle(20);
    }

    /** What the server answers the user for an API path (its own view, not the app's). */
    private String serverSays(String path) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + server.getPort() + "/sf/v3/" + path)
                .header("Authorization", "Bearer " + server.issueToken("alice")).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void favouriteMarksTheFileOnTheServer() throws Exception {
        act("report.txt", R.id.fab_favorite);
        assertTrue(serverSays("Items(favorites)?$expand=Children").contains("report.txt"));
    }

    @Test
    public void deleteRemovesTheFileOnTheServer() throws Exception {
        act("report.txt", R.id.fab_delete);
        confirm();
        assertFalse(new File(home, "report.txt").exists());
    }
}

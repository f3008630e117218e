package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Share by e-mail: a row's share action offers the app's own e-mail (the file may be sent); its
 * form sends the file to a recipient with a subject and message through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareByEmailTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theFileIsSentToTheRecipient() throws Exception {
        File store = tmp.newFolder("store");
        assertTrue(new File(store, "alice").mkdirs());
        Files.write(new File(store, "alice/report.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        LocalShareServer server = new LocalShareServer(0, store);
        server.start();
        try {
            LaunchApp.forgetSessions();
            Activity main = LaunchApp.signedIn(server, "alice");
            assertTrue(LaunchApp.settle(() -> LaunchApp.withText(main.findViewById(R.id.Folder_listview), "report.txt") != null));
            View row = LaunchApp.withText(main.findViewById(R.id.Folder_listview), "report.txt");
            while (row.findViewById(R.id.item_overflowbutton) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.item_overflowbutton).performClick();
            assertTrue(LaunchApp.settle(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.fab_share) != null));
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.fab_share).performClick();
            LaunchApp.idle(20);

            View byEmail = main.getFragmentManager().findFragmentByTag("DIALOG").getView().findViewById(R.id.shareWithSFEmail);
            assertEquals("the file may be sent: e-mail is offered", View.VISIBLE, byEmail.getVisibility());
            byEmail.performClick();
            LaunchApp.idle(20);
            Fragment form = main.getFragmentManager().findFragmentByTag("DIALOG");
            AutoCompleteTextView to = form.getView().findViewById(R.id.SendFile_emailBox);
            to.append("bob@example.com");
            to.performCompletion();
            ((EditText) form.getView().findViewById(R.id.SendGeneric_subjectBox)).setText("The report");
            ((EditText) form.getView().findViewById(R.id.SendGeneric_noteBox)).setText("Here it is");
            form.getView().findViewById(R.id.SendGeneric_SubmitButton).performClick();

            File state = new File(store, ".server-state.json");
            assertTrue("the server holds the share", LaunchApp.settle(() -> shares(state).size() == 1));
            JsonObject sent = shares(state).entrySet().iterator().next().getValue().getAsJsonObject();
            assertEquals("Send", sent.get("ShareType").getAsString());
            assertEquals("bob@example.com", sent.getAsJsonArray("Emails").get(0).getAsString());
            assertEquals("The report", sent.get("Subject").getAsString());
            assertEquals("Here it is", sent.get("Body").getAsString());
        } finally {
            server.stop();
        }
    }

    /** The shares the server keeps (its state file). */
    static JsonObject shares(File state) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("shares");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Share by e-mail: a row's share action offers the app's own e-mail (the file may be sent); its
 * form sends the file to a recipient with a subject and message through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareByEmailTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "report.txt");

    @Test
    public void theFileIsSentToTheRecipient() throws Exception {
        LaunchApp.forgetSessions();
        Activity main = LaunchApp.signedIn(server.get(), "alice");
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

        // the file may be sent: e-mail is offered
        LaunchApp.waitFor("the share's e-mail way shown", () -> {
            View byEmail = LaunchApp.fragmentView(main, R.id.shareWithSFEmail);
            return byEmail != null && byEmail.getVisibility() == View.VISIBLE ? byEmail : null;
        }).performClick();
        View form = LaunchApp.waitFor("the e-mail form", () -> LaunchApp.fragmentView(main, R.id.SendFile_emailBox))
                .getRootView();
        AutoCompleteTextView to = form.findViewById(R.id.SendFile_emailBox);
        to.append("bob@example.com");
        to.performCompletion();
        ((EditText) form.findViewById(R.id.SendGeneric_subjectBox)).setText("The report");
        ((EditText) form.findViewById(R.id.SendGeneric_noteBox)).setText("Here it is");
        form.findViewById(R.id.SendGeneric_SubmitButton).performClick();

        File state = new File(server.store(), ".server-state.json");
        assertTrue("the server holds the share", LaunchApp.settle(() -> shares(state).size() == 1));
        JsonObject sent = shares(state).entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Send", sent.get("ShareType").getAsString());
        assertEquals("bob@example.com", sent.getAsJsonArray("Emails").get(0).getAsString());
        assertEquals("The report", sent.get("Subject").getAsString());
        assertEquals("Here it is", sent.get("Body").getAsString());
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

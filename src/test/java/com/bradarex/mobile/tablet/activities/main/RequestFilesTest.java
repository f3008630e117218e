package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Request files: the add menu's "request files" offers the app's e-mail; its form asks a
 * recipient for files into the folder the user is in, through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFilesTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/");

    @Test
    public void theRecipientIsAskedForFilesIntoTheFolder() throws Exception {
        LaunchApp.forgetSessions();
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        LaunchApp.waitFor("Reports listed", () -> LaunchApp.withText(main.findViewById(R.id.Folder_listview), "Reports"));
        // the folder takes requested files: the add sheet offers the request
        LaunchApp.tapShown(main.findViewById(R.id.floatingActionButton));
        LaunchApp.tapShown(LaunchApp.waitFor("the add sheet's request entry", () -> {
            DialogFragment sheet = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                    .findFragmentByTag("DIALOG");
            return sheet != null && sheet.getDialog() != null ? sheet.getDialog().findViewById(R.id.FABRequest) : null;
        }));
        LaunchApp.sendShareEmail(main, R.id.requestWithSF, "bob@example.com", "Your figures", null);

        assertTrue("the server holds the request", LaunchApp.settle(() -> server.state().getAsJsonObject("shares").size() == 1));
        JsonObject asked = server.state().getAsJsonObject("shares").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Request", asked.get("ShareType").getAsString());
        assertEquals("bob@example.com", asked.getAsJsonArray("Emails").get(0).getAsString());
        assertEquals("Your figures", asked.get("Subject").getAsString());
        assertEquals("into the folder the user is in", "fo_home", asked.get("FolderId").getAsString());
    }
}

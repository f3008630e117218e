package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
        main.findViewById(R.id.floatingActionButton).performClick();
        LaunchApp.waitFor("the add sheet's request entry shown", () -> {
            DialogFragment sheet = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                    .findFragmentByTag("DIALOG");
            View request = sheet != null && sheet.getDialog() != null ? sheet.getDialog().findViewById(R.id.FABRequest) : null;
            return request != null && request.getVisibility() == View.VISIBLE ? request : null;
        }).performClick();
        LaunchApp.sendShareEmail(main, R.id.requestWithSF, "bob@example.com", "Your figures", null);

        assertTrue("the server holds the request", LaunchApp.settle(() -> server.state().getAsJsonObject("shares").size() == 1));
        JsonObject asked = server.state().getAsJsonObject("shares").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Request", asked.get("ShareType").getAsString());
        assertEquals("bob@example.com", asked.getAsJsonArray("Emails").get(0).getAsString());
        assertEquals("into the folder the user is in", "fo_home", asked.get("FolderId").getAsString());
    }
}

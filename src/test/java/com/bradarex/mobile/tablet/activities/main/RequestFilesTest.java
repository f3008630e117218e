package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;

import java.io.File;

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
        assertTrue(LaunchApp.settle(() -> LaunchApp.withText(main.findViewById(R.id.Folder_listview), "Reports") != null));
        main.findViewById(R.id.floatingActionButton).performClick();
        // the folder takes requested files: the add sheet offers the request
        LaunchApp.waitFor("the add sheet's request entry shown", () -> {
            DialogFragment sheet = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                    .findFragmentByTag("DIALOG");
            View request = sheet != null && sheet.getDialog() != null ? sheet.getDialog().findViewById(R.id.FABRequest) : null;
            return request != null && request.getVisibility() == View.VISIBLE ? request : null;
        }).performClick();

        LaunchApp.waitFor("the request's ways", () -> LaunchApp.fragmentView(main, R.id.requestWithSF)).performClick();
        View form = LaunchApp.waitFor("the request form", () -> LaunchApp.fragmentView(main, R.id.SendFile_emailBox))
                .getRootView();
        AutoCompleteTextView to = form.findViewById(R.id.SendFile_emailBox);
        to.append("bob@example.com");
        to.performCompletion();
        ((EditText) form.findViewById(R.id.SendGeneric_subjectBox)).setText("Your figures");
        form.findViewById(R.id.SendGeneric_SubmitButton).performClick();

        File state = new File(server.store(), ".server-state.json");
        assertTrue("the server holds the request", LaunchApp.settle(() -> ShareByEmailTest.shares(state).size() == 1));
        JsonObject asked = ShareByEmailTest.shares(state).entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Request", asked.get("ShareType").getAsString());
        assertEquals("bob@example.com", asked.getAsJsonArray("Emails").get(0).getAsString());
        assertEquals("into the folder the user is in", "fo_home", asked.get("FolderId").getAsString());
    }
}

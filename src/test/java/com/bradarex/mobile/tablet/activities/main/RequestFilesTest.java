package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Request files: the add menu's "request files" offers the app's e-mail; its form asks a
 * recipient for files into the folder the user is in, through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFilesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theRecipientIsAskedForFilesIntoTheFolder() throws Exception {
        File store = tmp.newFolder("store");
        assertTrue(new File(store, "alice/Reports").mkdirs());
        LocalShareServer server = new LocalShareServer(0, store);
        server.start();
        try {
            LaunchApp.forgetSessions();
            Activity main = LaunchApp.signedIn(server, "alice");
            assertTrue(LaunchApp.settle(() -> LaunchApp.withText(main.findViewById(R.id.Folder_listview), "Reports") != null));
            main.findViewById(R.id.floatingActionButton).performClick();
            LaunchApp.idle(20);
            DialogFragment sheet = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager()
                    .findFragmentByTag("DIALOG");
            View request = sheet.getDialog().findViewById(R.id.FABRequest);
            assertEquals("the folder takes requested files", View.VISIBLE, request.getVisibility());
            request.performClick();
            LaunchApp.idle(20);

            main.getFragmentManager().findFragmentByTag("DIALOG").getView().findViewById(R.id.requestWithSF).performClick();
            LaunchApp.idle(20);
            Fragment form = main.getFragmentManager().findFragmentByTag("DIALOG");
            AutoCompleteTextView to = form.getView().findViewById(R.id.SendFile_emailBox);
            to.append("bob@example.com");
            to.performCompletion();
            ((EditText) form.getView().findViewById(R.id.SendGeneric_subjectBox)).setText("Your figures");
            form.getView().findViewById(R.id.SendGeneric_SubmitButton).performClick();

            File state = new File(store, ".server-state.json");
            assertTrue("the server holds the request", LaunchApp.settle(() -> ShareByEmailTest.shares(state).size() == 1));
            JsonObject asked = ShareByEmailTest.shares(state).entrySet().iterator().next().getValue().getAsJsonObject();
            assertEquals("Request", asked.get("ShareType").getAsString());
            assertEquals("bob@example.com", asked.getAsJsonArray("Emails").get(0).getAsString());
            assertEquals("into the folder the user is in", "fo_home", asked.get("FolderId").getAsString());
        } finally {
            server.stop();
        }
    }
}

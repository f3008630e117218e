package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.gson.JsonArray;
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

/**
 * Add a user to a folder: the folder's details list who may use it; "add user" takes a new
 * user's address, name and rights, the server keeps them, and the list shows the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AddUserToFolderTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/q1/");

    @Test
    public void theUserGetsRightsOnTheFolder() throws Exception {
        LaunchApp.forgetSessions();
        Activity main = LaunchApp.launch(server.get(), true);
        LaunchApp.signIn(main, "alice", true);
        LaunchApp.tap(main, "Reports");
        assertTrue(LaunchApp.settle(() -> LaunchApp.withText(main.findViewById(R.id.Folder_listview), "q1") != null));
        assertTrue(shadowOf(main).clickMenuItem(R.id.btnfolderinfo));
        LaunchApp.waitFor("the folder's details", () -> LaunchApp.fragmentView(main, R.id.Details_buttonAddUser)).performClick();

        Fragment addUser = LaunchApp.waitFor("the add-user form", () -> main.getFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("AddUserFragment") && f.getView() != null)
                .findFirst().orElse(null));
        AutoCompleteTextView to = addUser.getView().findViewById(R.id.AddUser_emailBox);
        to.append("bob@example.com");
        to.performCompletion();
        ((EditText) addUser.getView().findViewById(R.id.AddUser_firstNameBox)).setText("Bob");
        ((EditText) addUser.getView().findViewById(R.id.AddUser_lastNameBox)).setText("Baker");
        ((EditText) addUser.getView().findViewById(R.id.AddUser_companyBox)).setText("Acme");
        addUser.getView().findViewById(R.id.AddUser_SubmitButton).performClick();

        File state = new File(server.store(), ".server-state.json");
        assertTrue("the server keeps the rights on the folder", LaunchApp.settle(() -> granted(state) != null));
        JsonArray granted = granted(state);
        JsonObject bob = granted.get(0).getAsJsonObject();
        assertEquals("bob@example.com", bob.getAsJsonObject("Principal").get("Email").getAsString());
        assertTrue(bob.get("CanView").getAsBoolean());
    }

    /** The rights alice's folder Reports grants others, as the server keeps them. */
    private static JsonArray granted(File state) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("accessControls").getAsJsonArray("alice|Reports");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

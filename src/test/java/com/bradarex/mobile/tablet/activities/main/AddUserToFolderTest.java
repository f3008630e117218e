package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.bradarex.mobile.v3.fragments.AddUserFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;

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
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        LaunchApp.tap(main, "Reports");
        assertTrue(LaunchApp.settle(() -> LaunchApp.withText(main.findViewById(R.id.Folder_listview), "q1") != null));
        assertTrue(shadowOf(main).clickMenuItem(R.id.btnfolderinfo));
        LaunchApp.tapShown(LaunchApp.waitFor("the folder's details", () -> LaunchApp.fragmentView(main, R.id.Details_buttonAddUser)));

        View form = LaunchApp.fragment(main, AddUserFragment.class).getView();
        LaunchApp.typeAddress(form.findViewById(R.id.AddUser_emailBox), "bob@example.com");
        LaunchApp.typeShown(form.findViewById(R.id.AddUser_firstNameBox), "Bob");
        LaunchApp.typeShown(form.findViewById(R.id.AddUser_lastNameBox), "Baker");
        LaunchApp.typeShown(form.findViewById(R.id.AddUser_companyBox), "Acme");
        LaunchApp.tapShown(form.findViewById(R.id.AddUser_SubmitButton));

        // the rights alice's folder Reports grants others, as the server keeps them
        JsonArray granted = LaunchApp.waitFor("the server keeps the rights on the folder",
                () -> server.state().getAsJsonObject("accessControls").getAsJsonArray("alice|Reports"));
        JsonObject bob = granted.get(0).getAsJsonObject();
        assertEquals("bob@example.com", bob.getAsJsonObject("Principal").get("Email").getAsString());
        assertTrue(bob.get("CanView").getAsBoolean());
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        LaunchApp.tapShown(LaunchApp.rowAction(main, "report.txt", "Share"));
        // the file may be sent: e-mail is offered
        LaunchApp.sendShareEmail(main, R.id.shareWithSFEmail, "bob@example.com", "The report", "Here it is");

        assertTrue("the server holds the share", LaunchApp.settle(() -> server.state().getAsJsonObject("shares").size() == 1));
        JsonObject sent = server.state().getAsJsonObject("shares").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Send", sent.get("ShareType").getAsString());
        assertEquals("bob@example.com", sent.getAsJsonArray("Emails").get(0).getAsString());
        assertEquals("The report", sent.get("Subject").getAsString());
        assertEquals("Here it is", sent.get("Body").getAsString());
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;

import java.util.Arrays;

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
    @Rule public LaunchApp.ServerRule server = LaunchApp.signedInRule("alice", "report.txt");

    @Test
    public void theFileIsSentToTheRecipient() throws Exception {
        LaunchApp.tapShown(LaunchApp.rowAction(server.main(), "report.txt", "Share"));
        // the file may be sent: e-mail is offered
        LaunchApp.sendShareEmail(server.main(), R.id.shareWithSFEmail, "bob@example.com", "The report", "Here it is");

        assertTrue("the server holds the share", LaunchApp.settle(() -> server.state().getAsJsonObject("shares").size() == 1));
        JsonObject sent = server.state().getAsJsonObject("shares").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("Send", sent.get("ShareType").getAsString());
        assertEquals("bob@example.com", sent.getAsJsonArray("Emails").get(0).getAsString());
        assertEquals("The report", sent.get("Subject").getAsString());
        assertEquals("Here it is", sent.get("Body").getAsString());
    }

    /** A double tap on send (its second tap before the server answers the first) sends the file once. */
    @Test
    public void aDoubleTapOnSendSendsOnce() throws Exception {
        LaunchApp.tapShown(LaunchApp.rowAction(server.main(), "report.txt", "Share"));
        View form = LaunchApp.emailForm(server.main(), R.id.shareWithSFEmail);
        LaunchApp.typeAddress(form.findViewById(R.id.SendFile_emailBox), "bob@example.com");
        LaunchApp.typeShown(form.findViewById(R.id.SendGeneric_subjectBox), "The report");
        View send = form.findViewById(R.id.SendGeneric_SubmitButton);
        LaunchApp.tapShown(send);
        assertTrue("still shown and on", send.isShown() && send.isEnabled());
        send.performClick();

        assertTrue("the server holds the share", LaunchApp.settle(() -> server.state().getAsJsonObject("shares").size() > 0));
        LaunchApp.idle(20);
        assertEquals(1, server.state().getAsJsonObject("shares").size());
    }

    @Test
    public void theExpiryOffersUpToTheAccountsMaximum() throws Exception {
        LaunchApp.tapShown(LaunchApp.rowAction(server.main(), "report.txt", "Share"));
        View form = LaunchApp.emailForm(server.main(), R.id.shareWithSFEmail);
        // the server's account allows shares of at most 30 days
        LaunchApp.tapShown(form.findViewById(R.id.SendGeneric_expiresSpinner));
        View expiries = LaunchApp.popup();
        assertEquals(Arrays.asList("1 day", "3 days", "1 week", "1 month"), LaunchApp.texts(expiries));
        LaunchApp.tap(expiries, "1 week");
        LaunchApp.sendShareEmail(form, "bob@example.com", "The report", null);

        assertTrue("the server holds the share", LaunchApp.settle(() -> server.state().getAsJsonObject("shares").size() == 1));
        JsonObject sent = server.state().getAsJsonObject("shares").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals(7, sent.get("ExpirationDays").getAsInt());
    }

    @Test
    public void aMalformedAddressIsRefusedWithItsMessage() throws Exception {
        LaunchApp.tapShown(LaunchApp.rowAction(server.main(), "report.txt", "Share"));
        View form = LaunchApp.emailForm(server.main(), R.id.shareWithSFEmail);
        // sent while the account's name stands on the main screen: the refusal waits for it to go, and
        // the collector runs meanwhile
        LaunchApp.sendShareEmail(form, "not-an-address", "The report", null);
        LaunchApp.idle(5);

        LaunchApp.reachable(LaunchApp.waitFor("the refusal",
                () -> LaunchApp.withText(form, server.main().getString(R.string.strNoValidRecepients))));
        assertEquals("nothing is sent", 0, server.state().getAsJsonObject("shares").size());
    }
}

package com.bradarex.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bradarex.mobile.hostname.HostnameSettings;
import com.bradarex.mobile.tablet.activities.VersionActivity;
import com.google.gson.JsonParser;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import java.io.File;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Send logs: from the about screen the user sends the app's logs with a comment; they arrive in
 * the support share the log setting names (a share of the local server).
 */
@RunWith(RobolectricTestRunner.class)
public class SendLogsTest {
    /** The server with the support team's folder Logs. */
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("support", "Logs/");

    @Test
    public void logsWithTheCommentReachTheSupportShare() throws Exception {
        Activity main = launchWithLogShare(server.get());

        Activity about = LaunchApp.screen(new Intent(main, VersionActivity.class));
        LaunchApp.tapShown(about.findViewById(R.id.btnVersionSendlog));
        Activity sendLog = LaunchApp.screen(shadowOf(about).getNextStartedActivity());
        LaunchApp.typeShown(sendLog.findViewById(R.id.edtCrashReportComments), "the list stays empty");
        LaunchApp.tapShown(sendLog.findViewById(R.id.btnSendlog));

        assertTrue("the screen closes once the logs are sent", LaunchApp.settle(sendLog::isFinishing));
        File[] sent = new File(server.store(), "support/Logs").listFiles();
        assertEquals(1, sent.length);
        assertTrue("the logs' bytes", sent[0].length() > 0);
        String details = server.state().getAsJsonObject("descriptions").get("support|Logs/" + sent[0].getName()).getAsString();
        assertTrue(details, details.contains("the list stays empty"));
    }

    /**
     * The launcher's start with the app's log setting naming the support team's share, the one
     * that takes uploads into the team's Logs folder (made through the server's API).
     */
    public static Activity launchWithLogShare(LocalShareServer server) throws Exception {
        Activity main = LaunchApp.launch(server, true);
        HostnameSettings.saveLogShare(main, "localhost:" + server.getPort(), supportShare(server));
        return main;
    }

    /** The support team's share that takes uploads into its Logs folder (made through the server's API). */
    public static String supportShare(LocalShareServer server) throws Exception {
        return JsonParser.parseString(LaunchApp.api(server, "support", "Shares", "{\"ShareType\":\"Request\",\"Parent\":{\"Id\":\""
                + LaunchApp.itemId("fo", "Logs") + "\"}}")).getAsJsonObject().get("Id").getAsString();
    }
}

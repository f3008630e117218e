package com.bradarex.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bradarex.mobile.hostname.HostnameSettings;
import com.bradarex.mobile.tablet.activities.VersionActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

        Activity about = Robolectric.buildActivity(VersionActivity.class, new Intent(main, VersionActivity.class))
                .setup().get();
        about.findViewById(R.id.btnVersionSendlog).performClick();
        Activity sendLog = Robolectric.buildActivity(SendlogActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        ((EditText) sendLog.findViewById(R.id.edtCrashReportComments)).setText("the list stays empty");
        sendLog.findViewById(R.id.btnSendlog).performClick();

        assertTrue("the screen closes once the logs are sent", LaunchApp.settle(sendLog::isFinishing));
        File[] sent = new File(server.store(), "support/Logs").listFiles();
        assertEquals(1, sent.length);
        assertTrue("the logs' bytes", sent[0].length() > 0);
        JsonObject state = JsonParser.parseString(new String(Files.readAllBytes(
                new File(server.store(), ".server-state.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        String details = state.getAsJsonObject("descriptions").get("support|Logs/" + sent[0].getName()).getAsString();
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
        String folder = "fo" + Base64.getUrlEncoder().withoutPadding().encodeToString("Logs".getBytes(StandardCharsets.UTF_8));
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + server.getPort() + "/sf/v3/Shares")
                .header("Authorization", "Bearer " + server.issueToken("support"))
                .post(RequestBody.create(MediaType.get("application/json"),
                        "{\"ShareType\":\"Request\",\"Parent\":{\"Id\":\"" + folder + "\"}}"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("Id").getAsString();
        }
    }
}

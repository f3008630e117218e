package com.bradarex.mvvm.accountsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bradarex.saf.CredentialsActivity;
import com.google.gson.JsonParser;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Open a folder from a link: another app (the companion workspace app, through
 * WorkspaceEntryPointActivity) hands the app a link of the account's host, here the link of a
 * network-share connector. Its request keeps the link as the pending folder to open and starts
 * the launcher; the main screen, back in front, opens it: the server sends the app on to the
 * share, which asks for its own user name and password, and the main screen lists the share.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFolderFromLinkTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void aLinkOpensItsFolderOnTheMainScreen() throws Exception {
        File team = server.newFolder("team");
        Files.write(new File(team, "plan.txt").toPath(), "plan".getBytes(StandardCharsets.UTF_8));
        server.get().addNetworkShare("\\\\files\\team", team, "bob", "secret");
        String link = JsonParser.parseString(LaunchApp.api(server.get(), "alice", "Items(c-cifs)/SymbolicLink",
                "{\"Name\":\"Team files\",\"Link\":\"https://fs" + server.get().getDomainSuffix() + "/cifs/v3/Items("
                + Base64.getUrlEncoder().withoutPadding().encodeToString("\\\\files\\team".getBytes(StandardCharsets.UTF_8))
                + ")\"}")).getAsJsonObject().get("url").getAsString();
        ActivityController<? extends Activity> screen = LaunchApp.launchController(server.get(), true);
        Activity main = screen.get();
        LaunchApp.signIn(main, "alice", true);

        shadowOf(main.getApplication()).clearNextStartedActivities(); // (the sign-in's starts)
        screen.pause(); // the other app in front
        // what the workspace entry runs once its conditions hold (they need a workspace account: README)
        new UriAccountSetupRequest(AccountSetupRequest.Type.OPEN, URI.create(link)).execute();
        Intent next = LaunchApp.waitFor("the launcher's start", () -> shadowOf(main.getApplication()).getNextStartedActivity());
        assertEquals(main.getComponentName(), next.getComponent());
        screen.resume();

        Activity asked = LaunchApp.screen(LaunchApp.waitFor("the share's credentials screen", () -> {
            Intent started = shadowOf(main).getNextStartedActivity(); // (other screens are passed)
            return started != null && CredentialsActivity.class.getName().equals(started.getComponent().getClassName())
                    ? started : null;
        }));
        LaunchApp.typeShown(asked.findViewById(R.id.userName), "bob");
        LaunchApp.typeShown(asked.findViewById(R.id.password), "secret");
        LaunchApp.tapShown(asked.findViewById(R.id.okButton));
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("plan.txt")));
        screen.pause().stop().destroy();
    }
}

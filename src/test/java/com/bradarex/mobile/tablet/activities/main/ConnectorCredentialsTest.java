package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.listed;
import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.bradarex.mobile.v3.fragments.ConnectorCredentialsDialog;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.item.Item;
import com.bradarex.saf.CredentialsActivity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opening a network-share connector the user made: the share asks for its own user name and
 * password, a wrong pair is refused (the prompt comes back with its error), the right one lists the
 * share; the app keeps them (encrypted) and the next start opens the share without asking; once the
 * share's password changed, the start after asks again (the credentials screen) and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectorCredentialsTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void connectorAsksForItsOwnCredentials() throws Exception {
        File team = server.newFolder("team");
        Files.write(new File(team, "plan.txt").toPath(), "plan".getBytes(StandardCharsets.UTF_8));
        server.get().addNetworkShare("\\\\files\\team", team, "bob", "secret");
        // the connector made earlier (as CreateConnectorTest makes it): a link to the share's folder
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.get().getPort()
                + "/sf/v3/Items(c-cifs)/SymbolicLink").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + server.get().issueToken("alice"));
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"Name\":\"Team files\",\"Link\":\"https://fs" + server.get().getDomainSuffix()
                + "/cifs/v3/Items(" + Base64.getUrlEncoder().withoutPadding().encodeToString(
                "\\\\files\\team".getBytes(StandardCharsets.UTF_8)) + ")\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        server.get().allowAutoLogin("alice");
        Activity main = LaunchApp.launch(server.get(), true);
        LaunchApp.signIn(main, "alice", true);

        openConnector(main);
        View asked = LaunchApp.fragment(main, ConnectorCredentialsDialog.class).getView();
        assertEquals(View.GONE, asked.findViewById(R.id.textViewError).getVisibility());
        answer(asked, "bob", "guess");
        View again = LaunchApp.waitFor("the prompt again, with its error", () -> {
            View error = LaunchApp.fragmentView(main, R.id.textViewError);
            return error != null && error.getVisibility() == View.VISIBLE ? error.getRootView() : null;
        });
        assertFalse(listed(main).contains("plan.txt"));
        answer(again, "bob", "secret");
        assertTrue(listed(main).toString(), settle(() -> listed(main).contains("plan.txt")));

        // the next start: the app's database stays; it reopens the last folder, the connector, with
        // the pair it kept
        main.finish();
        LaunchApp.newProcess();
        LaunchApp.forgetSessions();
        Activity next = LaunchApp.launch(server.get(), true);
        assertTrue(listed(next).toString(), settle(() -> listed(next).contains("plan.txt")));
        assertEquals(null, LaunchApp.fragmentView(next, R.id.SZConnectorsCreds_LoginButton));

        // the share's password changes: at the next start the share refuses the kept pair and the
        // credentials screen asks; the new pair lists the share
        server.get().addNetworkShare("\\\\files\\team", team, "bob", "changed");
        next.finish();
        LaunchApp.newProcess();
        LaunchApp.forgetSessions();
        Activity third = LaunchApp.launch(server.get(), true);
        Activity screen = LaunchApp.screen(LaunchApp.waitFor("the credentials screen", () -> {
            Intent started = shadowOf(third).getNextStartedActivity(); // (the sign-in screen of the first start before it)
            return started != null && CredentialsActivity.class.getName().equals(started.getComponent().getClassName())
                    ? started : null;
        }));
        assertFalse(listed(third).contains("plan.txt"));
        LaunchApp.typeShown(screen.findViewById(R.id.userName), "bob");
        LaunchApp.typeShown(screen.findViewById(R.id.password), "changed");
        LaunchApp.tapShown(screen.findViewById(R.id.okButton));
        assertTrue(screen.isFinishing());
        assertTrue(listed(third).toString(), settle(() -> listed(third).contains("plan.txt")));
    }

    /** The drawer's "Network Shares" row, then the connector in it. */
    private static void openConnector(Activity main) throws InterruptedException {
        LaunchApp.waitFor("the drawer's rows", () -> ViewModelRegistry.getNavigationViewModel().getItems().get());
        for (Item row : ViewModelRegistry.getNavigationViewModel().getItems().get()) {
            if ("Network Shares".equals(row.getTitle())) {
                row.isEnabled(); // the drawer's row, tapped
            }
        }
        assertTrue(listed(main).toString(), settle(() -> listed(main).contains("Team files")));
        LaunchApp.tap(main, "Team files");
    }

    private static void answer(View prompt, String user, String password) throws InterruptedException {
        LaunchApp.typeShown(prompt.findViewById(R.id.SZConnectorsCreds_accountName), user);
        LaunchApp.typeShown(prompt.findViewById(R.id.SZConnectorsCreds_accountPassword), password);
        LaunchApp.tapShown(prompt.findViewById(R.id.SZConnectorsCreds_LoginButton));
    }
}

package com.bradarex.mvvm.connectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.callbacks.BaseCallback;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.google.gson.JsonParser;
import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The answers ApiRequestTask and the API service turn into the app's next step: a refused token
 * (401) whose renewal is refused too (revoked) has the user sign in again, with no connector's
 * credentials asked for; a user that already exists (403 on creating it) still gets
 * the rights on the folder; an item whose parent may not be read (404 with Parent) is asked for
 * again without it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalShareServer server;
    private Activity main;

    @Before
    public void signedIn() throws Exception {
        server = LaunchApp.server(tmp.newFolder("store"), "alice", "Reports/q1.txt", "notes.txt");
        server.allowAutoLogin("alice");
        LaunchApp.forgetSessions();
        LaunchApp.newProcess();
        main = LaunchApp.launch(server, true);
        LaunchApp.signIn(main, "alice");
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("Reports")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRefusedTokenHasTheUserSignInAgain() throws Exception {
        String id = ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId();
        server.revokeTokens("alice");
        LaunchApp.tap(main, "Reports");
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        assertTrue("the sign-in page", LaunchApp.settle(() -> (login[0] = shadowOf(main).getNextStartedActivityForResult()) != null));
        assertEquals(2, login[0].intent.getIntExtra("mode", 0));
        assertEquals(id, login[0].intent.getStringExtra("accountid"));
        assertTrue(LaunchApp.settle(LaunchApp::backgroundDone));
        assertNull("no connector's credentials are asked for the account's own host",
                LaunchApp.fragmentView(main, com.pelvaro.sharefile.R.id.SZConnectorsCreds_LoginButton));
    }

    @Test
    public void anExistingUserStillGetsTheRights() throws Exception {
        createUser("bob@example.com");
        LaunchApp.tap(main, "Reports");
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")));
        ContactItem bob = new ContactItem();
        bob.email = "bob@example.com";
        SFAccessControl rights = new SFAccessControl();
        rights.setCanView(true);
        rights.addProperty("isRecursive", "false");
        boolean[] saved = new boolean[1];
        ServiceLocator.getPreferences().addAccessControl(
                ((FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class)).getCurrentFolder().get(),
                rights, bob, false, new BaseCallback<SFAccessControl>() {
                    @Override
                    public void onSuccess(SFAccessControl result) {
                        saved[0] = true;
                    }
                });
        assertTrue("granted", LaunchApp.settle(() -> saved[0]));
        String state = new String(Files.readAllBytes(new File(server.getStore(), ".server-state.json").toPath()),
                StandardCharsets.UTF_8);
        assertEquals("bob@example.com", JsonParser.parseString(state).getAsJsonObject().getAsJsonObject("accessControls")
                .getAsJsonArray("alice|Reports").get(0).getAsJsonObject().getAsJsonObject("Principal").get("Email").getAsString());
    }

    @Test
    public void aFolderWhoseParentMayNotBeReadIsAskedForAgainWithoutIt() throws Exception {
        // carol shares her folder Plans with alice; carol's home, its parent, is not alice's to read
        File plans = new File(server.getStore(), LocalShareServer.subdomain("carol") + "/Plans");
        plans.mkdirs();
        Files.write(new File(plans, "a.txt").toPath(), new byte[] {1});
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/sf/v3/Items(fo"
                + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("Plans".getBytes(StandardCharsets.UTF_8))
                + ")/AccessControls").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + server.issueToken("carol"));
        c.setDoOutput(true);
        c.getOutputStream().write("{\"Principal\":{\"Email\":\"alice@example.invalid\"},\"CanView\":true}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());

        for (com.bradarex.mvvm.item.Item row : ViewModelRegistry.getNavigationViewModel().getItems().get()) {
            if ("Shared Folders".equals(row.getTitle())) {
                row.isEnabled(); // the drawer's row, tapped
            }
        }
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("Plans")));
        LaunchApp.tap(main, "Plans");
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("a.txt")));
    }

    /** A user the account made before (another device of alice's added it). */
    private void createUser(String email) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/sf/v3/Users").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + server.issueToken("alice"));
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"Email\":\"" + email + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }
}

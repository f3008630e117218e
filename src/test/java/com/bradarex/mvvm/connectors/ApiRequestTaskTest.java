package com.bradarex.mvvm.connectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.callbacks.BaseCallback;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.pelvaro.sharefile.LaunchApp;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The answers ApiRequestTask and the API service turn into the app's next step: a refused token
 * (401) has the user sign in again; a user that already exists (403 on creating it) still gets
 * the rights on the folder; an item whose parent may not be read (404 with Parent) is asked for
 * again without it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTaskTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/q1.txt", "notes.txt");

    private Activity main;

    @Before
    public void signedIn() throws Exception {
        server.get().allowAutoLogin("alice");
        main = LaunchApp.signedInController(server.get(), "alice").get();
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("Reports")));
    }

    @Test
    public void aRefusedTokenHasTheUserSignInAgain() throws Exception {
        String id = ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId();
        server.get().revokeTokens("alice");
        LaunchApp.tap(main, "Reports");
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        assertTrue("the sign-in page", LaunchApp.settle(() -> (login[0] = shadowOf(main).getNextStartedActivityForResult()) != null));
        assertEquals(2, login[0].intent.getIntExtra("mode", 0));
        assertEquals(id, login[0].intent.getStringExtra("accountid"));
    }

    @Test
    public void anExistingUserStillGetsTheRights() throws Exception {
        LaunchApp.api(server.get(), "alice", "Users", "{\"Email\":\"bob@example.com\"}"); // (another device of alice's added bob)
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
        assertEquals("bob@example.com", server.state().getAsJsonObject("accessControls")
                .getAsJsonArray("alice|Reports").get(0).getAsJsonObject().getAsJsonObject("Principal").get("Email").getAsString());
    }
}

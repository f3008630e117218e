package com.bradarex.mobile.wipe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bradarex.mobile.DeviceIdStore;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Remote wipe: the server marks the device's user to wipe; the main screen's next wipe check (once
 * the start-up checks end) wipes the account's local data: the stored account leaves, and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteWipeTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void aWipeMarkedOnTheServerWipesTheAccount() throws Exception {
        ActivityController<? extends Activity> main = LaunchApp.signedInController(server.get(), "alice");
        Account2 account = LaunchApp.account();
        assertNotNull(ServiceLocator.getItemRepository().getAccount(account.getId()));
        String device = DeviceIdStore.getInstance().getValue();
        assertNotNull("the device signed in with an id", device);
        server.get().requestWipe(device, "alice");

        // The start-up checks end once the user answers their last prompt (app links: not now);
        // then the main screen checks for wipes.
        View prompt = LaunchApp.waitFor("the app-links prompt", LaunchApp::appLinksPrompt).getWindow().getDecorView();
        LaunchApp.tapShown(LaunchApp.withText(prompt, main.get().getString(R.string.notNowStringApplinks)));
        // The user leaves the app while the check runs.
        main.pause().stop();
        assertTrue("the account leaves", LaunchApp.settle(() -> ViewModelRegistry.getTaskRunner().getAccounts().size() == 0));
        assertNull("the stored account is wiped", ServiceLocator.getItemRepository().getAccount(account.getId()));
    }

    /** In the foreground the user is told which account was removed. */
    @Test
    public void aWipeInTheForegroundTellsTheUser() throws Exception {
        LaunchApp.newProcess();
        ActivityController<? extends Activity> main = LaunchApp.launchController(server.get(), true);
        LaunchApp.signIn(main.get(), "alice");
        Account2 account = LaunchApp.account();
        String name = account.name().get();
        server.get().requestWipe(DeviceIdStore.getInstance().getValue(), "alice");
        View prompt = LaunchApp.waitFor("the app-links prompt", LaunchApp::appLinksPrompt).getWindow().getDecorView();
        LaunchApp.tapShown(LaunchApp.withText(prompt, main.get().getString(R.string.notNowStringApplinks)));

        String removed = main.get().getString(R.string.strAcctRemoved) + " ( " + name + " )";
        assertNotNull("the account removed message", LaunchApp.waitFor(removed, () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && LaunchApp.withText(d.getWindow().getDecorView(), removed) != null)
                .findFirst().orElse(null)));
        assertNull("the stored account is wiped", ServiceLocator.getItemRepository().getAccount(account.getId()));
        main.pause().stop().destroy();
    }
}

package com.bradarex.mobile.wipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradarex.mobile.DeviceIdStore;
import com.bradarex.mobile.activities.login.SignInTest;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalShareServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalShareServer(0, folder.getRoot());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aWipeMarkedOnTheServerWipesTheAccount() throws Exception {
        ActivityController<? extends Activity> main = SignInTest.launchController(server);
        LaunchApp.signIn(main.get(), "alice");
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        assertNotNull(ServiceLocator.getResourceProvider().getAccount(account.getId()));
        String device = DeviceIdStore.getInstance().getValue();
        assertNotNull("the device signed in with an id", device);
        server.requestWipe(device, "alice");

        // The start-up checks end once the user answers their last prompt (app links: not now);
        // then the main screen checks for wipes.
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(prompt, main.get().getString(R.string.notNowStringApplinks)).performClick();
        // The user leaves the app while the check runs.
        main.pause().stop();
        for (int i = 0; i < 50 && ViewModelRegistry.getTaskRunner().getAccounts().size() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertNull("the stored account is wiped", ServiceLocator.getResourceProvider().getAccount(account.getId()));
        assertEquals(0, ViewModelRegistry.getTaskRunner().getAccounts().size());
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

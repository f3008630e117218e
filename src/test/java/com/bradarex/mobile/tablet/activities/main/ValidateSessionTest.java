package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bradarex.mobile.DeviceIdStore;
import com.bradarex.mvvm.ViewModelRegistry;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The session is validated when the app signs the open account out online (the PIN prompt's
 * route, SignOutTest, runs offline, where no validation runs): the server locks the device's user;
 * the main screen's status check, once the start-up checks end, locks the app and signs the account
 * out, which first asks the server for the account's session with its token
 * (MainViewModel.validateAccount), then closes the account.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidateSessionTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void aSignOutOnlineValidatesTheSession() throws Exception {
        ActivityController<? extends Activity> main = LaunchApp.signedInController(server.get(), "alice");
        int asked = server.get().sessionRequests("alice");
        server.get().lockUser(DeviceIdStore.getInstance().getValue(), "alice");
        View prompt = LaunchApp.waitFor("the app-links prompt", LaunchApp::appLinksPrompt).getWindow().getDecorView();
        LaunchApp.tapShown(LaunchApp.withText(prompt, main.get().getString(R.string.notNowStringApplinks)));
        assertTrue("signed out", LaunchApp.settle(() -> ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()));
        // the account reopened as the start-up checks end (before the status check), then the validation
        assertEquals("the session validated", asked + 2, server.get().sessionRequests("alice"));
        main.pause().stop().destroy();
    }
}

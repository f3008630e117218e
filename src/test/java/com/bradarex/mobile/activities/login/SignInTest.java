package com.bradarex.mobile.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/**
 * Sign-in from the launcher: the main screen starts the sign-in screen, its web page signs the
 * user in, and the account the session builds appears with its top folder; a sign-in closed at the
 * page leaves no account.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void signInAddsTheAccountWithItsTopFolder() throws Exception {
        Files.createDirectories(new File(server.store(), "alice/Reports").toPath());
        LaunchApp.newProcess();
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);

        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        assertNotNull("signed in", account);
        assertEquals("alice", account.getUsername());
        assertEquals(1, ViewModelRegistry.getTaskRunner().getAccounts().size());
        assertTrue("the top folder lists the user's folder " + LaunchApp.listed(main),
                LaunchApp.settle(() -> LaunchApp.listed(main).contains("Reports")));
    }

    @Test
    public void signInClosedAtThePageLeavesNoAccount() throws Exception {
        LaunchApp.newProcess();
        Activity main = LaunchApp.launch(server.get(), true);
        ShadowActivity.IntentForResult login = LaunchApp.signInScreen(main);
        Activity page = LaunchApp.screen(login.intent);

        LaunchApp.tapShown(page.findViewById(R.id.closeButton));
        shadowOf(main).receiveResult(login.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        LaunchApp.idle();

        assertTrue(page.isFinishing());
        assertEquals(null, ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
        assertEquals(0, ViewModelRegistry.getTaskRunner().getAccounts().size());
        assertTrue("the start-up ends, waiting for no sign-in", LaunchApp.settle(() -> !LaunchApp.checking()));
    }
}

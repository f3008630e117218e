package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Process start with a stored account: the account signed in before comes back from the app's
 * database (its token and session decrypted) and opens without the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreStoredAccountTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void storedAccountOpensAtNextStart() throws Exception {
        server.get().allowAutoLogin("alice");
        LaunchApp.newProcessAfter(LaunchApp.signedInController(server.get(), "alice").get());
        Activity next = LaunchApp.launch(server.get(), true);
        Account2 current = LaunchApp.account();
        assertNull("no sign-in screen", shadowOf(next).getNextStartedActivityForResult());
        assertEquals("alice", current.getUsername());
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Process start with a stored account: the account signed in before comes back from the app's
 * database (its token and session decrypted) and opens without the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreStoredAccountTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void storedAccountOpensAtNextStart() throws Exception {
        new File(server.store(), "alice").mkdirs();
        server.get().allowAutoLogin("alice");
        LaunchApp.newProcess();
        LaunchApp.forgetSessions();
        Activity first = LaunchApp.launch(server.get(), true);
        LaunchApp.signIn(first, "alice");
        LaunchApp.account();
        first.finish();
        // The next process start: the app's database stays.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LaunchApp.newProcess();
        LaunchApp.forgetSessions();
        Activity next = LaunchApp.launch(server.get(), true);
        Account2 current = LaunchApp.account();
        assertNull("no sign-in screen", shadowOf(next).getNextStartedActivityForResult());
        assertEquals("alice", current.getUsername());
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Process start with a stored account: the account signed in before comes back from the app's
 * database (its token and session decrypted) and opens without the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreStoredAccountTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void storedAccountOpensAtNextStart() throws Exception {
        File store = tmp.newFolder("store");
        new File(store, "alice").mkdirs();
        LocalShareServer server = new LocalShareServer(0, store);
        server.allowAutoLogin("alice");
        server.start();
        try {
            LaunchApp.newProcess();
            LaunchApp.forgetSessions();
            Activity first = LaunchApp.launch(server, true);
            LaunchApp.signIn(first, "alice");
            first.finish();
            // The next process start: the app's database stays.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            LaunchApp.newProcess();
            LaunchApp.forgetSessions();
            Activity next = LaunchApp.launch(server, true);
            LaunchApp.settle(() -> ViewModelRegistry.getTaskRunner().getCurrentAccount().get() != null);
            assertNull("no sign-in screen", shadowOf(next).getNextStartedActivityForResult());
            Account2 current = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
            assertEquals("alice", current.getUsername());
        } finally {
            server.stop();
        }
    }
}

package com.bradarex.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A PIN set at sign-in (the account's policy asks for one) still unlocks the account after the
 * app's process ended: at the next start, offline, the stored account comes back from the app's
 * database and opens with that PIN, not with another.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePinAfterRestartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theStoredPinUnlocksOfflineAfterAColdStart() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.newFolder("store"), "alice", "Reports/");
        server.allowAutoLogin("alice");
        server.requirePinLock("alice", "Numeric");
        try {
            LaunchApp.newProcess();
            LaunchApp.forgetSessions();
            Activity first = LaunchApp.launch(server, true);
            LaunchApp.signIn(first, "alice");
            // The account's policy asks for a PIN: it goes in twice on the PIN pad.
            android.app.Fragment[] pad = new android.app.Fragment[1];
            assertTrue("the PIN pad", LaunchApp.settle(() -> (pad[0] = first.getFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.bradarex.mobile.dialogs2.SetPinDialog).findFirst().orElse(null)) != null));
            AppLockTest.enter(pad[0].getView(), "2468");
            AppLockTest.enter(pad[0].getView(), "2468");
            assertTrue(LaunchApp.settle(() -> ViewModelRegistry.getTaskRunner().getCurrentAccount().get() != null));
            Account2 signedIn = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
            first.finish();

            // The next process start, offline: the app's database stays.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            LaunchApp.forgetSessions();
            LaunchApp.newProcess();
            Context app = RuntimeEnvironment.getApplication();
            shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
            Activity next = LaunchApp.launch(server, true);
            android.app.Fragment[] pin = new android.app.Fragment[1];
            assertTrue("the PIN is asked", LaunchApp.settle(() -> (pin[0] = next.getFragmentManager()
                    .findFragmentByTag("clientAuthDialog")) instanceof com.bradarex.mobile.dialogs2.VerifyPinDialog));
            assertFalse("offline", ViewModelRegistry.getNetworkState().isConnected().get());

            AppLockTest.enter(pin[0].getView(), "1357");
            assertNull("a wrong PIN is refused", ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
            AppLockTest.enter(pin[0].getView(), "2468");
            assertTrue("the stored PIN opens the account",
                    LaunchApp.settle(() -> ViewModelRegistry.getTaskRunner().getCurrentAccount().get() != null));
            Account2 restored = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
            assertNotSame("restored from the database", signedIn, restored);
            assertEquals("alice", restored.getUsername());
        } finally {
            server.stop();
        }
    }
}

package com.bradarex.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A PIN set at sign-in (the account's policy asks for one) still unlocks the account after the
 * app's process ended: at the next start, offline, the stored account comes back from the app's
 * database and opens with that PIN, not with another.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePinAfterRestartTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/");

    @Test
    public void theStoredPinUnlocksOfflineAfterAColdStart() throws Exception {
        // The account's policy asks for a PIN: it goes in twice on the PIN pad.
        Activity first = LaunchApp.signedInWithPin(server.get(), "alice", "2468");
        Account2 signedIn = LaunchApp.account();

        // The next process start, offline: the app's database stays.
        android.app.Fragment pin = LaunchApp.offlinePinPrompt(server.get(), first);
        assertTrue("the PIN is asked", pin instanceof com.bradarex.mobile.dialogs2.VerifyPinDialog);
        assertFalse("offline", ViewModelRegistry.getNetworkState().isConnected().get());

        AppLockTest.enter(pin.getView(), "1357");
        assertNull("a wrong PIN is refused", ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
        AppLockTest.enter(pin.getView(), "2468");
        Account2 restored = LaunchApp.account(); // the stored PIN opens the account
        assertNotSame("restored from the database", signedIn, restored);
        assertEquals("alice", restored.getUsername());
    }
}

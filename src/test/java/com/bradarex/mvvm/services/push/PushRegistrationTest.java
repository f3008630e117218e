package com.bradarex.mvvm.services.push;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Push registration follows the account: signing in registers it with the push service at the
 * account's own host. (The push service is reached over TLS, which the local server does not
 * speak, so the request is seen in the app's log.)
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The requests the push manager sent towards the push service (it logs each one's address). */
    private static long sent(String what) {
        return ShadowLog.getLogsForTag("SF_a").stream().filter(l -> l.msg.startsWith(what)).count();
    }

    @Test
    public void signInRegistersTheAccount() throws Exception {
        LocalShareServer server = LaunchApp.server(folder.getRoot(), "alice", "Reports/");
        try {
            LaunchApp.newProcess();
            Activity main = LaunchApp.launch(server, true);
            LaunchApp.signIn(main, "alice");
            assertTrue("registered at sign-in", LaunchApp.settle(() -> sent("Registering PN Service with https://alice.") == 1));
        } finally {
            server.stop();
        }
    }
}

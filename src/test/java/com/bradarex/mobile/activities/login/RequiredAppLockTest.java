package com.bradarex.mobile.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in with an account whose policy requires an app lock: the lock is set before the account opens. */
@RunWith(RobolectricTestRunner.class)
public class RequiredAppLockTest {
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
    public void aLockTheServerRequiresIsSetAtSignIn() throws Exception {
        server.requirePinLock("alice", "Numeric");
        LaunchApp.newProcess();
        Activity main = LaunchApp.launch(server, true);

        LaunchApp.signIn(main, "alice");

        // The account's policy asks for a numeric lock: the PIN pad comes up, the PIN goes in twice.
        android.app.Fragment[] pad = new android.app.Fragment[1];
        assertTrue("the PIN pad", LaunchApp.settle(() -> (pad[0] = main.getFragmentManager()
                .getFragments().stream().filter(f -> f instanceof com.bradarex.mobile.dialogs2.SetPinDialog)
                .findFirst().orElse(null)) != null));
        assertEquals(null, ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
        for (int i = 0; i < 2; i++) {
            com.bradarex.mobile.activities.AppLockTest.enter(pad[0].getView(), "1357");
        }
        LaunchApp.settle(() -> ViewModelRegistry.getTaskRunner().getCurrentAccount().get() != null);
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        assertNotNull("signed in once the lock is set", account);
        assertEquals(Account2.AuthType.PIN, account.getAuthTypeState().get());
    }
}

package com.bradarex.mobile.activities.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in with an account whose policy requires an app lock: the lock is set before the account opens. */
@RunWith(RobolectricTestRunner.class)
public class RequiredAppLockTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void aLockTheServerRequiresIsSetAtSignIn() throws Exception {
        server.get().requirePinLock("alice", "Numeric");
        LaunchApp.newProcess();
        Activity main = LaunchApp.launch(server.get(), true);

        LaunchApp.signIn(main, "alice");

        // The account's policy asks for a numeric lock: the PIN pad comes up, the PIN goes in twice.
        android.app.Fragment pad = LaunchApp.fragment(main, com.bradarex.mobile.dialogs2.SetPinDialog.class);
        assertEquals(null, ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
        for (int i = 0; i < 2; i++) {
            com.bradarex.mobile.activities.AppLockTest.enter(pad.getView(), "1357");
        }
        Account2 account = LaunchApp.account(); // signed in once the lock is set
        assertEquals(Account2.AuthType.PIN, account.getAuthTypeState().get());
    }
}

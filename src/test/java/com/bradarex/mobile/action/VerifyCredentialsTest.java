package com.bradarex.mobile.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bradarex.mobile.activities.AppLockTest;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Verify credentials: online, the lock screen that comes up after the lock timeout has the user
 * sign in again at the server's page for the same account (user name and subdomain given), and
 * that sign-in unlocks, the account keeping its lock.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCredentialsTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void theLockScreenOnlineVerifiesTheSignIn() throws Exception {
        ActivityController<? extends Activity> main = AppLockTest.lockedAfterTimeout(server.get());
        ShadowActivity.IntentForResult started = AppLockTest.lockScreen(main.get());

        Activity lock = LaunchApp.screen(started.intent);
        ShadowActivity.IntentForResult verify = LaunchApp.startedForResult(lock); // the sign-in page
        assertEquals(3, verify.intent.getIntExtra("mode", 0));
        String page = verify.intent.getStringExtra("startUrl");
        assertTrue(page, page.contains("&subdomain=alice&username=alice&"));
        LaunchApp.answerSignIn(lock, verify, LaunchApp.screen(verify.intent), "alice");

        // The same user signed in again keeps the PIN set before (the server requires no other lock).
        assertTrue(LaunchApp.settle(lock::isFinishing));
        assertEquals(17, shadowOf(lock).getResultCode());
        assertEquals(Account2.AuthType.PIN, ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getAuthTypeState().get());
    }
}

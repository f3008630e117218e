package com.bradarex.mobile.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Re-login: a stored account whose token the app had to drop (the server refused to renew it)
 * is opened at the next start through the sign-in page for that same user (its subdomain named, as the
 * account's stored session gives it), and then has a token again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReLoginTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void anAccountWithoutItsTokenSignsInAgainAtStart() throws Exception {
        server.get().allowAutoLogin("alice");
        Activity first = LaunchApp.signedInController(server.get(), "alice").get();
        Account2 account = LaunchApp.account();
        // The token renewal failed: the session drops the token (SessionModel.tokenRenewFailed).
        ServiceLocator.getPreferences().putToken(account.getId(), null);
        LaunchApp.newProcessAfter(first);
        Activity next = LaunchApp.launch(server.get(), true);
        ShadowActivity.IntentForResult login = LaunchApp.startedForResult(next); // the sign-in page
        assertEquals("re-login", 2, login.intent.getIntExtra("mode", 0));
        assertEquals(account.getId(), login.intent.getStringExtra("accountid"));
        String page = login.intent.getStringExtra("startUrl");
        assertTrue(page, page.contains("&subdomain=" + LocalShareServer.subdomain("alice") + "&username=" + account.getUsername() + "&"));

        LaunchApp.answerSignIn(next, login, LaunchApp.screen(login.intent), "alice");
        Account2 back = LaunchApp.account(); // the account open again
        assertEquals(account.getId(), back.getId());
        assertTrue("with a token", back.hasOAuthToken());
        // Its lock policy is unchanged, so no "Passcode settings changed" notice.
        LaunchApp.idle();
        String changed = next.getString(R.string.strPasscodeSettingsChanged);
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertTrue(changed, !shown.isShowing() || LaunchApp.withText(shown.getWindow().getDecorView(), changed) == null);
        }
    }
}

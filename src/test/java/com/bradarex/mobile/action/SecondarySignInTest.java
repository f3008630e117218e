package com.bradarex.mobile.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The sign-ins that get the account from somewhere else than the web page, here where the app is
 * not managed and no trusted companion app is installed: the device-management (SAML) sign-in
 * finds no token and offers to add the account by hand; the trusted app's token request finds no
 * single sign-on data and falls back to the web sign-in. Either way the user signs in on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondarySignInTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/");

    /** The launcher's main screen with its own first sign-in screen closed by the user. */
    private static Activity mainWithoutAccount(LocalShareServer server) throws Exception {
        LaunchApp.newProcess();
        Activity main = LaunchApp.launch(server, true);
        ShadowActivity.IntentForResult first = LaunchApp.signInScreen(main);
        Activity page = LaunchApp.screen(first.intent);
        LaunchApp.tapShown(page.findViewById(R.id.closeButton));
        shadowOf(main).receiveResult(first.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        LaunchApp.idle(1);
        return main;
    }

    private static void signedInAs(String user) throws InterruptedException {
        assertTrue(LaunchApp.settle(() -> ViewModelRegistry.getTaskRunner().getCurrentAccount().get() != null));
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        assertEquals(user, account.getUsername());
    }

    @Test
    public void theSamlSignInWithoutManagementOffersTheWebSignIn() throws Exception {
        Activity main = mainWithoutAccount(server.get());

        // The management service's single sign-on asks for the SAML sign-in (add-account page 3).
        ViewModelRegistry.getTaskRunner().selectTab(3);
        String offer = main.getString(R.string.mdx_cannot_get_saml) + " " + main.getString(R.string.mdx_addaccount_manually);
        // no token: adding the account by hand is offered
        LaunchApp.tap(LaunchApp.dialogShowing(offer).getWindow().getDecorView(), main.getString(R.string.strYes));
        LaunchApp.idle(1);

        LaunchApp.signIn(main, "alice");
        signedInAs("alice");
    }

    @Test
    public void theTrustedAppSignInWithoutItsTokenFallsBackToTheWebSignIn() throws Exception {
        // A build flavour with the companion workspace app's sign-in: the first start asks the
        // trusted app for its token in the background, and without it the web sign-in starts.
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        info.metaData.putBoolean("com.bradarex.mobile.tablet.SFApplication.flavourSupportsWorksSpace", true);
        LaunchApp.newProcess();
        Activity main = LaunchApp.launch(server.get(), true);
        assertTrue("the web sign-in starts", LaunchApp.settle(() -> shadowOf(main).peekNextStartedActivityForResult() != null));

        LaunchApp.signIn(main, "alice");
        signedInAs("alice");
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bradarex.mobile.activities.login.LoginActivity;
import com.bradarex.mobile.dialogs2.VerifyPinDialog;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-out from the running app: at a start with the stored account (offline), the user backs out
 * of the account's PIN prompt instead of unlocking it; the account is signed out: it does not
 * open, its files on the device are gone, and the next start (online) asks for the sign-in, its
 * stored tokens being gone.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/");

    @Test
    public void backingOutOfThePinPromptSignsTheAccountOut() throws Exception {
        Activity first = LaunchApp.signedInWithPin(server.get(), "alice", "2468");
        Account2 account = LaunchApp.account();
        // a file the account keeps on the device (its folder: user name + host, in the app's storage)
        File kept = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                account.getUsername() + "+" + account.getHost() + "/Reports/kept.txt");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[] {1});

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        VerifyPinDialog pin = (VerifyPinDialog) LaunchApp.offlinePinPrompt(server.get(), first);
        Activity next = pin.getActivity();
        LaunchApp.tapShown(pin.getView().findViewById(R.id.dialog_titlebar_back_button));
        assertTrue("the files on the device go", LaunchApp.settle(() -> !kept.exists()));
        assertNull("not opened", ViewModelRegistry.getTaskRunner().getCurrentAccount().get());
        next.finish();

        LaunchApp.forgetSessions();
        LaunchApp.newProcess();
        shadowOf(network).setActiveNetworkInfo(online);
        Activity again = LaunchApp.launch(server.get(), true);
        assertEquals("the sign-in again", LoginActivity.class.getName(),
                LaunchApp.startedForResult(again).intent.getComponent().getClassName());
        again.finish();
    }
}

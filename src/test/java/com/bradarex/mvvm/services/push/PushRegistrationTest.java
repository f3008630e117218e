package com.bradarex.mvvm.services.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bradarex.mobile.activities.AppLockTest;
import com.bradarex.mobile.dialogs2.SetPinDialog;
import com.bradarex.mobile.dialogs2.VerifyPinDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push registration follows the account: signing in registers this device's push token for the
 * user with the push service at the account's host; signing the account out (the app's route, as
 * in SignOutTest: backing out of its PIN prompt at an offline start) removes the registration.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/");

    /** Whether the server holds a push registration of this device (its token) for alice. */
    private boolean registered() {
        JsonObject reg = server.state().getAsJsonObject("pushRegistrations")
                .getAsJsonObject(FirebaseInstanceId.getInstance().getToken());
        return reg != null && reg.toString().contains("\"UserId\":\"alice\"");
    }

    @Test
    public void signInRegistersTheDeviceAndSignOutRemovesIt() throws Exception {
        server.get().allowAutoLogin("alice");
        server.get().requirePinLock("alice", "Numeric");
        LaunchApp.newProcess();
        LaunchApp.forgetSessions();
        Activity first = LaunchApp.launch(server.get(), true);
        LaunchApp.signIn(first, "alice");
        android.app.Fragment pad = LaunchApp.waitFor("the PIN pad", () -> first.getFragmentManager().getFragments()
                .stream().filter(f -> f instanceof SetPinDialog).findFirst().orElse(null));
        AppLockTest.enter(pad.getView(), "2468");
        AppLockTest.enter(pad.getView(), "2468");
        LaunchApp.account();
        assertTrue("registered at sign-in", LaunchApp.settle(this::registered));

        LaunchApp.newProcessAfter(first);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity next = LaunchApp.launch(server.get(), true);
        VerifyPinDialog pin = (VerifyPinDialog) LaunchApp.waitFor("the PIN prompt",
                () -> next.getFragmentManager().findFragmentByTag("clientAuthDialog"));
        pin.getView().findViewById(R.id.dialog_titlebar_back_button).performClick();
        assertTrue("unregistered at sign-out", LaunchApp.settle(() -> !registered()));
        next.finish();
    }
}

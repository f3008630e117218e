package com.bradarex.mvvm.services.push;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradarex.mobile.dialogs2.VerifyPinDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Activity first = LaunchApp.signedInWithPin(server.get(), "alice", "2468");
        LaunchApp.account();
        assertTrue("registered at sign-in", LaunchApp.settle(this::registered));

        VerifyPinDialog pin = (VerifyPinDialog) LaunchApp.offlinePinPrompt(server.get(), first);
        Activity next = pin.getActivity();
        LaunchApp.tapShown(pin.getView().findViewById(R.id.dialog_titlebar_back_button));
        assertTrue("unregistered at sign-out", LaunchApp.settle(() -> !registered()));
        next.finish();
    }
}

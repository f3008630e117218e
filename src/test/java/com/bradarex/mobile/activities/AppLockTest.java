package com.bradarex.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bradarex.mvvm.NetworkReceiver;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.FileReadService;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * App lock from the launcher: with a PIN set on the signed-in account, the main screen coming back
 * after the account's lock timeout starts the lock screen; offline, a wrong PIN (or passcode) is refused
 * there and the right one unlocks the main screen (online, the lock screen verifies the credentials:
 * VerifyCredentialsTest); a fingerprint lock, with no sensor on the device, falls back to the PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    /** The PIN pad under root (a screen's window or a dialog's view) takes the digits. */
    public static void enter(View lock, String pin) throws InterruptedException {
        int[] keys = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6,
                R.id.pin7, R.id.pin8, R.id.pin9};
        for (char digit : pin.toCharArray()) {
            LaunchApp.tapShown(lock.findViewById(keys[digit - '0']));
        }
        LaunchApp.idle();
    }

    /** Signs alice in from the launcher, sets her PIN, and brings the main screen back after the lock timeout. */
    public static ActivityController<? extends Activity> lockedAfterTimeout(LocalShareServer server) throws Exception {
        return lockedAfterTimeout(server, Account2.AuthType.PIN, "2468");
    }

    static ActivityController<? extends Activity> lockedAfterTimeout(LocalShareServer server, Account2.AuthType lock,
            String secret) throws Exception {
        ActivityController<? extends Activity> main = LaunchApp.signedInController(server, "alice");
        Account2 account = LaunchApp.account();
        assertTrue(account.setAuthType(lock, secret, true));

        main.pause().stop();
        // The user comes back later than the account's lock timeout.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("applock", 4).edit().putLong("timeStamp",
                System.currentTimeMillis() - (account.getLockState().get().lockTimeout + 60) * 1000L).commit();
        main.start().resume();
        LaunchApp.idle();
        return main;
    }

    public static ShadowActivity.IntentForResult lockScreen(Activity main) throws InterruptedException {
        ShadowActivity.IntentForResult started = LaunchApp.startedForResult(main); // the lock screen
        assertEquals(AppLockActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(102, started.requestCode);
        return started;
    }

    /** The lock screen opened offline (no network): the account's own lock is asked. */
    private Activity offlineLockScreen(ActivityController<? extends Activity> main, ShadowActivity.IntentForResult started)
            throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NetworkReceiver.updateNetworkState(app, FileReadService.ReadMode.READ_FROM_NETWORK);
        Activity lock = LaunchApp.screen(started.intent);
        LaunchApp.idle();
        return lock;
    }

    private static void unlocked(ActivityController<? extends Activity> main, ShadowActivity.IntentForResult started,
            Activity lock) throws InterruptedException {
        assertTrue(LaunchApp.settle(lock::isFinishing));
        assertEquals(17, shadowOf(lock).getResultCode());
        shadowOf(main.get()).receiveResult(started.intent, 17, null);
        LaunchApp.idle();
        assertNull("unlocked: nothing more is asked", shadowOf(main.get()).getNextStartedActivityForResult());
    }

    @Test
    public void afterTheTimeoutOfflineThePinUnlocks() throws Exception {
        ActivityController<? extends Activity> main = lockedAfterTimeout(server.get());
        ShadowActivity.IntentForResult started = lockScreen(main.get());
        Activity lock = offlineLockScreen(main, started);
        enter(lock.getWindow().getDecorView(), "1357");
        assertTrue("a wrong PIN is refused", !lock.isFinishing());
        enter(lock.getWindow().getDecorView(), "2468");
        unlocked(main, started, lock);
    }

    @Test
    public void afterTheTimeoutOfflineThePasscodeUnlocks() throws Exception {
        ActivityController<? extends Activity> main = lockedAfterTimeout(server.get(), Account2.AuthType.PASSCODE, "s3cret-words");
        ShadowActivity.IntentForResult started = lockScreen(main.get());
        Activity lock = offlineLockScreen(main, started);
        EditText field = lock.findViewById(R.id.passwordEditText);
        LaunchApp.typeShown(field, "guess");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("a wrong passcode is refused", !lock.isFinishing());
        LaunchApp.typeShown(field, "s3cret-words");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        LaunchApp.idle();
        unlocked(main, started, lock);
    }

    @Test
    public void withoutAFingerprintSensorTheLockFallsBackToThePin() throws Exception {
        ActivityController<? extends Activity> main = lockedAfterTimeout(server.get(), Account2.AuthType.FINGERPRINT_PIN, "2468");
        ShadowActivity.IntentForResult started = lockScreen(main.get());
        Activity lock = offlineLockScreen(main, started);
        // The fingerprint prompt came up over the PIN pad and, with no sensor, closed itself.
        java.util.List<android.app.Dialog> prompts = new java.util.ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.fingerprint_backup_button) != null) {
                prompts.add(d);
            }
        }
        assertEquals(1, prompts.size());
        assertTrue("the prompt leaves the PIN pad", LaunchApp.settle(() -> !prompts.get(0).isShowing()));
        enter(lock.getWindow().getDecorView(), "2468");
        unlocked(main, started, lock);
    }
}

package com.bradarex.mobile.wipe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bradarex.mobile.DeviceIdStore;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Remote lock: the lock broadcast for the signed-in user (as RemoteWipeTask sends it) tells the user
 * the account is locked (not the passcode settings) and signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteLockTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void aRemoteLockTellsTheUserAndSignsOut() throws Exception {
        ActivityController<? extends Activity> main = LaunchApp.signedInController(server.get(), "alice");
        Account2 account = LaunchApp.account();
        AbsChangeUserBroadcastReceiver.sendUserIdsBroadcast(main.get(), new String[]{account.getId()},
                AbsChangeUserBroadcastReceiver.BROADCAST_CHANGE_USER_LOCK);

        assertNotNull(LaunchApp.dialogShowing(main.get().getString(R.string.strAcctLocked)));
        assertTrue("signed out", LaunchApp.settle(() -> ViewModelRegistry.getTaskRunner().getCurrentAccount().isNull()));
        main.pause().stop().destroy();
    }

    /** A later status check that cannot reach the server (no network) keeps the lock the server set. */
    @Test
    public void aLockStaysWhenTheServerCannotBeReached() throws Exception {
        ActivityController<? extends Activity> main = LaunchApp.signedInController(server.get(), "alice");
        String id = LaunchApp.account().getId();
        server.get().lockUser(DeviceIdStore.getInstance().getValue(), "alice");
        statusCheck(main.get());
        assertTrue("locked", ServiceLocator.getItemRepository().getAccount(id).getSessionLocked().get());
        server.get().stop();
        statusCheck(main.get());
        assertTrue("still locked", ServiceLocator.getItemRepository().getAccount(id).getSessionLocked().get());
        main.pause().stop().destroy();
    }

    /** The device status check, run off the main thread as the wipe service runs it. */
    private static void statusCheck(Context context) throws InterruptedException {
        Thread check = new Thread(() -> new RemoteWipeTask(context).fetchDeviceStatus());
        check.start();
        check.join();
    }
}

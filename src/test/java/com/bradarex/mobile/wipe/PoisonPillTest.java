package com.bradarex.mobile.wipe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Offline-access expiry (poison pill): the app's start sets the repeating alarm; when it goes off
 * after the account's offline interval (the server's policy) has passed without activity, the
 * job it hands on wipes the account.
 */
@RunWith(RobolectricTestRunner.class)
public class PoisonPillTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void theAlarmAfterTheOfflineIntervalWipesTheAccount() throws Exception {
        ActivityController<? extends Activity> main = LaunchApp.signedInController(server.get(), "alice");
        Account2 account = LaunchApp.account();
        Context app = RuntimeEnvironment.getApplication();
        // Nothing happened on the account for longer than its interval.
        try (SQLiteDatabase db = app.openOrCreateDatabase("sf_syncmap.db", 0, null)) {
            assertTrue("the user's row", LaunchApp.settle(() -> users(db) > 0)); // (stored in the background)
            db.execSQL("UPDATE users SET inactivity_time = 0");
        }

        // The alarm goes off while the app is in the background.
        main.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("the poison-pill alarm", alarm);
        alarm.operation.send();
        LaunchApp.idle();
        // The job system runs the work the alarm's receiver enqueued.
        Robolectric.buildService(PoisonPillIntentService.class).create().get()
                .handleIntentWork(new Intent(app, PoisonPillIntentService.class));
        assertTrue("the account leaves", LaunchApp.settle(() -> ViewModelRegistry.getTaskRunner().getAccounts().size() == 0));
        assertNull("the stored account is wiped", ServiceLocator.getItemRepository().getAccount(account.getId()));
    }

    private static long users(SQLiteDatabase db) {
        try {
            return android.database.DatabaseUtils.queryNumEntries(db, "users");
        } catch (android.database.sqlite.SQLiteException noTableYet) {
            return 0;
        }
    }
}

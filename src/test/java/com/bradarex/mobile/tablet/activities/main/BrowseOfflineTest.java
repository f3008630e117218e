package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SyncResult;
import android.os.Bundle;
import com.bradarex.mobile.sync3.FileSyncAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.bradarex.mvvm.ViewModelRegistry;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * A folder browsed online and made available offline is browsed again with the device offline (the
 * server gone): the app lists it from the folder JSON it cached.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseOfflineTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/q1.txt", "notes.txt");

    @Test
    public void aFolderKeptOfflineListsFromTheCache() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        LaunchApp.tap(main, "Reports");
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")));
        main.onBackPressed();
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("notes.txt")));
        LaunchApp.tapShown(LaunchApp.rowAction(main, "Reports", "Make available offline"));
        LaunchApp.tapShown(LaunchApp.dialogView(R.id.btnMOAConfirm, 0)); // the confirmation
        LaunchApp.idle(5);
        // The system runs the sync the app asked for: the folder's files are queued, and downloaded.
        Context app = RuntimeEnvironment.getApplication();
        Account system = AccountManager.get(app).getAccountsByType(app.getString(R.string.strAccountType))[0];
        String authority = app.getString(R.string.syncContentProvider);
        assertTrue("a sync asked for", ShadowContentResolver.getStatus(system, authority).syncRequests > 0);
        new FileSyncAdapter(app, true).onPerformSync(system, new Bundle(), authority, null, new SyncResult());
        LaunchApp.startRequested(com.bradarex.mobile.sync.TransferService.class);
        LaunchApp.idle(20);

        server.get().stop();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("offline", LaunchApp.settle(() -> !(Boolean) ViewModelRegistry.getNetworkState().isConnected().get()));
        LaunchApp.tap(main, "Reports");
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")
                && !LaunchApp.listed(main).contains("notes.txt")));
    }
}

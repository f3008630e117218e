package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertNull;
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
import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * A folder browsed online and made available offline is browsed again with the device offline (the
 * server gone): the app lists it from the folder JSON it cached. A later sync run leaves its unchanged
 * file's copy on the device and does not fetch it again.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseOfflineTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/q1.txt", "notes.txt");

    @Before
    public void newProcess() throws Exception {
        LaunchApp.forgetSessions(); // each test starts the app anew
        LaunchApp.newProcess();
    }

    @Test
    public void aFolderKeptOfflineListsFromTheCache() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        keptOffline(main);

        server.get().stop();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("offline", LaunchApp.settle(() -> !(Boolean) ViewModelRegistry.getNetworkState().isConnected().get()));
        LaunchApp.tap(main, "Reports");
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")
                && !LaunchApp.listed(main).contains("notes.txt")));
    }

    @Test
    public void aLaterSyncRunKeepsTheUnchangedFileOnTheDevice() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        FileViewContract q1 = keptOffline(main);
        assertTrue("on the device", LaunchApp.settle(() -> ServiceLocator.getTempFileService().hasLocalFile(q1)));
        // The system's next (periodic) run of the sync: q1.txt is unchanged on the server.
        syncRun();
        assertTrue("still on the device", ServiceLocator.getTempFileService().hasLocalFile(q1));
        assertNull("not fetched again", DataManager.getQueueRepository().findItem("alice", q1.getId()));
    }

    /** Reports made available offline from its row's sheet, and its files downloaded; q1.txt's model. */
    private static FileViewContract keptOffline(Activity main) throws Exception {
        LaunchApp.tap(main, "Reports");
        FileViewContract q1 = LaunchApp.waitFor("q1.txt listed", () -> LaunchApp.listedFile("q1.txt"));
        main.onBackPressed();
        assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("notes.txt")));
        LaunchApp.tapShown(LaunchApp.rowAction(main, "Reports", "Make available offline"));
        LaunchApp.tapShown(LaunchApp.dialogView(R.id.btnMOAConfirm, 0)); // the confirmation
        LaunchApp.idle(5);
        // The system runs the sync the app asked for: the folder's files are queued, and downloaded.
        syncRun();
        LaunchApp.startRequested(com.bradarex.mobile.sync.TransferService.class);
        LaunchApp.idle(20);
        return q1;
    }

    /** The system runs the app's sync adapter for its account (asked for, or periodic). */
    private static void syncRun() {
        Context app = RuntimeEnvironment.getApplication();
        Account system = AccountManager.get(app).getAccountsByType(app.getString(R.string.strAccountType))[0];
        String authority = app.getString(R.string.syncContentProvider);
        assertTrue("a sync asked for", ShadowContentResolver.getStatus(system, authority).syncRequests > 0);
        new FileSyncAdapter(app, true).onPerformSync(system, new Bundle(), authority, null, new SyncResult());
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.SyncResult;
import android.os.Bundle;
import com.bradarex.mobile.sync3.FileSyncAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import com.bradarex.mvvm.ViewModelRegistry;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/**
 * A folder browsed online and made available offline is browsed again with the device offline (the
 * server gone): the app lists it from the folder JSON it cached.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseOfflineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aFolderKeptOfflineListsFromTheCache() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.getRoot(), "alice", "Reports/q1.txt", "notes.txt");
        try {
            Activity main = LaunchApp.launch(server, true);
            LaunchApp.signIn(main, "alice", true);
            LaunchApp.tap(main, "Reports");
            assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")));
            main.onBackPressed();
            assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("notes.txt")));
            View row = LaunchApp.withText(main.findViewById(R.id.Folder_listview), "Reports");
            while (row.findViewById(R.id.item_overflowbutton) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.item_overflowbutton).performClick();
            Dialog[] sheet = new Dialog[1];
            assertTrue("the action sheet", LaunchApp.settle(() -> (sheet[0] = ShadowDialog.getLatestDialog()) != null
                    && sheet[0].isShowing() && sheet[0].findViewById(R.id.fab_download) != null));
            sheet[0].findViewById(R.id.fab_download).performClick();
            View[] confirm = new View[1];
            assertTrue("the confirmation", LaunchApp.settle(() -> ShadowDialog.getShownDialogs().stream().anyMatch(
                    d -> d.isShowing() && (confirm[0] = d.findViewById(R.id.btnMOAConfirm)) != null)));
            confirm[0].performClick();
            LaunchApp.idle(5);
            // The system runs the sync the app asked for: the folder's files are queued, and downloaded.
            Context app = RuntimeEnvironment.getApplication();
            Account system = AccountManager.get(app).getAccountsByType(app.getString(R.string.strAccountType))[0];
            String authority = app.getString(R.string.syncContentProvider);
            assertTrue("a sync asked for", ShadowContentResolver.getStatus(system, authority).syncRequests > 0);
            new FileSyncAdapter(app, true).onPerformSync(system, new Bundle(), authority, null, new SyncResult());
            LaunchApp.startRequested(com.bradarex.mobile.sync.TransferService.class);
            LaunchApp.idle(20);

            server.stop();
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue("offline", LaunchApp.settle(() -> !(Boolean) ViewModelRegistry.getNetworkState().isConnected().get()));
            LaunchApp.tap(main, "Reports");
            assertTrue(LaunchApp.listed(main).toString(), LaunchApp.settle(() -> LaunchApp.listed(main).contains("q1.txt")
                    && !LaunchApp.listed(main).contains("notes.txt")));
        } finally {
            server.stop();
        }
    }
}

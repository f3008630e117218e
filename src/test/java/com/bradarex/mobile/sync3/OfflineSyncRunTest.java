package com.bradarex.mobile.sync3;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.bradarex.mobile.manager.DataManager;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.offline.OfflineActionViewModelImpl;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/**
 * The system runs the app's sync adapter (it binds the sync service and starts a sync): a file the user made
 * available offline and that changed on the server since is fetched again, so its offline copy holds the new bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncRunTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "minutes.txt");

    @Test
    public void aSyncRunRefreshesAnOfflineFile() throws Exception {
        byte[] edited = "minutes, as edited on the web".getBytes(StandardCharsets.UTF_8);
        LaunchApp.signedIn(server.get(), "alice");
        FileViewContract file = LaunchApp.waitFor("minutes.txt listed", () -> LaunchApp.listedFile("minutes.txt"));
        // "Make available offline", confirmed: the file is kept on the device
        OfflineActionViewModelImpl.setAvailableOffline(Collections.singletonList(file), true);
        LaunchApp.startRequested(TransferService.class);
        assertTrue(settle(() -> ServiceLocator.getTempFileService().hasLocalFile(file)));

        Files.write(new File(server.store(), "alice/minutes.txt").toPath(), edited);
        Account account = LaunchApp.waitFor("the system account", () -> {
            Account[] kept = AccountManager.get(RuntimeEnvironment.getApplication())
                    .getAccountsByType(RuntimeEnvironment.getApplication().getString(R.string.strAccountType));
            return kept.length > 0 ? kept[0] : null;
        });
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(SyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter")));
        SyncResult[] finished = new SyncResult[1];
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the system's sync manager calls
        adapter.startSync(new ISyncContext.Stub() {
            @Override public void sendHeartbeat() { }
            @Override public void onFinished(SyncResult result) { finished[0] = result; }
        }, RuntimeEnvironment.getApplication().getString(R.string.syncContentProvider), account, new Bundle());
        assertTrue("the sync run ends", settle(() -> finished[0] != null));
        ShadowBinder.reset();
        assertEquals(1, finished[0].stats.numEntries);
        LaunchApp.startRequested(TransferService.class);
        assertTrue("the refreshed file is fetched",
                settle(() -> DataManager.getQueueRepository().findItem("alice", file.getId()) == null));
        server.get().stop();
        assertArrayEquals(edited, LaunchApp.copyForEditing(file));
    }
}

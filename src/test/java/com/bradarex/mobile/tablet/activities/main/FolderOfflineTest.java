package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.view.View;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mobile.sync3.FileSyncAdapter;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An open folder's menu (the title bar's overflow): Make available offline puts its files on the
 * device, Remove from device deletes them, and the menu offers Make available offline again.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderOfflineTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/q1.txt");

    @Test
    public void madeAvailableOfflineThenRemovedFromDevice() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice", true);
        LaunchApp.tap(main, "Reports");
        FileViewContract q1 = LaunchApp.waitFor("q1.txt listed", () -> LaunchApp.listedFile("q1.txt"));
        LaunchApp.tap(menu(main), "Make available offline");
        yes();
        // the system runs the sync the app asked for, and the transfer service it starts
        Context app = RuntimeEnvironment.getApplication();
        Account system = AccountManager.get(app).getAccountsByType(app.getString(R.string.strAccountType))[0];
        new FileSyncAdapter(app, true).onPerformSync(system, new Bundle(), app.getString(R.string.syncContentProvider), null, new SyncResult());
        LaunchApp.startRequested(TransferService.class);
        assertTrue("on the device", LaunchApp.settle(() -> ServiceLocator.getTempFileService().hasLocalFile(q1)));

        LaunchApp.tap(menu(main), "Remove from device");
        yes();
        assertTrue("deleted", LaunchApp.settle(() -> !ServiceLocator.getTempFileService().hasLocalFile(q1)));
        View offered = menu(main);
        assertNotNull(LaunchApp.texts(offered).toString(), LaunchApp.withText(offered, "Make available offline"));
    }

    /** The menu's question answered with Yes (the app has the answer once its dialog is gone). */
    private static void yes() throws InterruptedException {
        View yes = LaunchApp.dialogView(android.R.id.button1, 0);
        LaunchApp.tapShown(yes);
        assertTrue(LaunchApp.settle(() -> !yes.isShown()));
    }

    /** The folder's menu, opened from the title bar's overflow button. */
    private static View menu(Activity main) throws InterruptedException {
        return LaunchApp.overflowMenu(main.findViewById(com.pelvaro.mvpn.R.id.toolbar));
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mobile.v3.fragments.QueueFragment;
import com.bradarex.mobile.v3.fragments.ReuploadDialogFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item.BaseItem;
import com.bradarex.mvvm.item.Item;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A failed upload's re-upload dialog, "Change destination": the upload screen opens for the file,
 * the folder picked there gets it, and the failed row leaves the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadChangeDestinationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void failedUploadSentAgain() throws Exception {
        LocalShareServer server = new LocalShareServer(0, tmp.newFolder("store"));
        server.setQuota("alice", 0);
        server.start();
        try {
            Activity main = LaunchApp.signedIn(server, "alice");
            File file = tmp.newFile("report.txt");
            Files.write(file.toPath(), "quarterly".getBytes());
            FolderItem folder = (FolderItem) ((FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class))
                    .getCurrentFolder().get();
            QueueManager.enqueueUpload(folder.getAccount().getId(),
                    UploadInfo.createFromNode(file, "report.txt", null, folder, ""));
            LaunchApp.startRequested(TransferService.class);
            assertTrue(settle(() -> QueueManager.getPendingItems().size() == 1
                    && QueueManager.getPendingItems().get(0).isMaxAttemptsReached()));
            assertFalse(new File(server.getStore(), "alice/report.txt").exists());

            // The drawer's queue row, tapped; then the failed upload's row.
            for (Item row : ViewModelRegistry.getActionHandler().getItems().get()) {
                if (row instanceof BaseItem && main.getString(R.string.strQueue).equals(((BaseItem) row).getTitle())) {
                    row.isEnabled();
                }
            }
            idle(3);
            QueueFragment queue = (QueueFragment) main.getFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof QueueFragment).findFirst().get();
            queue.getView().findViewById(R.id.queue_item_root).performClick();
            idle(3);
            Fragment reupload = main.getFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof ReuploadDialogFragment).findFirst().get();

            server.setQuota("alice", 1 << 20);
            reupload.getView().findViewById(R.id.btnChangeDest).performClick();
            idle(3);
            ShadowActivity.IntentForResult again = null;
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                again = next; // the upload screen, the last one the main screen started
            }
            Activity upload = Robolectric.buildActivity(
                    Class.forName(again.intent.getComponent().getClassName()).asSubclass(Activity.class), again.intent)
                    .setup().get();
            LaunchApp.uploadHere(upload);
            assertTrue(settle(() -> new File(server.getStore(), "alice/report.txt").length() == "quarterly".length()));
            shadowOf(main).receiveResult(again.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
            assertTrue(settle(() -> QueueManager.getPendingItems().isEmpty()));
        } finally {
            server.stop();
        }
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mobile.v3.fragments.QueueFragment;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The transfer queue screen (the drawer's queue row): transfers paused, a queued upload waits
 * and can be removed; resumed, the next one lands on the server's disk.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferQueueTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A file of the app's queued for upload into the folder the user browses (as a captured file is). */
    private File enqueue(String name) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), name.getBytes());
        FolderItem folder = (FolderItem) ((FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class))
                .getCurrentFolder().get();
        QueueManager.enqueueUpload(folder.getAccount().getId(), UploadInfo.createFromNode(file, name, null, folder, ""));
        return file;
    }

    @Test
    public void pauseRemoveResume() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.newFolder("store"), "alice");
        try {
            Activity main = LaunchApp.signedIn(server, "alice");
            // The drawer's queue row, tapped (the drawer calls isEnabled on a tap).
            for (Item row : ViewModelRegistry.getActionHandler().getItems().get()) {
                if (row instanceof BaseItem && main.getString(R.string.strQueue).equals(((BaseItem) row).getTitle())) {
                    row.isEnabled();
                }
            }
            idle(3);
            QueueFragment queue = (QueueFragment) main.getFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof QueueFragment).findFirst().get();
            View toggle = queue.getView().findViewById(R.id.UploadQueue_toggleTransfers);
            toggle.performClick(); // pause
            idle(1);

            enqueue("waiting.txt");
            LaunchApp.startRequested(TransferService.class);
            idle(10);
            assertFalse(new File(server.getStore(), "alice/waiting.txt").exists());
            assertTrue(QueueManager.getPendingItems().size() == 1);

            queue.getView().findViewById(R.id.queue_item_button).performClick(); // remove
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(1);
            assertTrue(QueueManager.getPendingItems().isEmpty());

            enqueue("next.txt");
            toggle.performClick(); // resume
            LaunchApp.startRequested(TransferService.class);
            assertTrue(settle(() -> new File(server.getStore(), "alice/next.txt").length() == "next.txt".length()));
            assertFalse(new File(server.getStore(), "alice/waiting.txt").exists());
        } finally {
            server.stop();
        }
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import app.callbacks.BaseCallback;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A listed file queued for download (as the offline action queues it): the transfer service
 * fetches it into the device's encrypted copy, which later opens, with the server gone, to the
 * server's bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadToDeviceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void queuedDownloadKeepsTheBytes() throws Exception {
        File store = tmp.newFolder("store");
        byte[] bytes = "minutes of the meeting".getBytes();
        new File(store, "alice").mkdirs();
        Files.write(new File(store, "alice/minutes.txt").toPath(), bytes);
        LocalShareServer server = LaunchApp.server(store, "alice");
        FileViewContract file;
        try {
            LaunchApp.signedIn(server, "alice");
            file = LaunchApp.waitFor("minutes.txt listed", () -> LaunchApp.listedFile("minutes.txt"));
            QueueManager.enqueueFile(file, false);
            LaunchApp.startRequested(TransferService.class);
            assertTrue(settle(() -> ServiceLocator.getUserManager().hasLocalFile(file)));
        } finally {
            server.stop();
        }

        AtomicReference<TempFileForEditing> opened = new AtomicReference<>();
        ServiceLocator.getUserManager().fetchForEdit(file, 1, new BaseCallback<TempFileForEditing>() {
            @Override
            public void onSuccess(TempFileForEditing value) {
                opened.set(value);
            }
        });
        assertTrue(settle(() -> opened.get() != null));
        assertArrayEquals(bytes, Files.readAllBytes(new File(opened.get().getFilePath()).toPath()));
    }
}

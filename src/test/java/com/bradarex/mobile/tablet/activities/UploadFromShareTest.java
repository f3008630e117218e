package com.bradarex.mobile.tablet.activities;

import static com.pelvaro.sharefile.JobSteps.await;
import static com.pelvaro.sharefile.JobSteps.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mobile.tablet.dialogs.UploadToFragment;
import com.bradarex.mobile.tablet.dialogs.UploadTreeViewFragment;
import com.pelvaro.sharefile.JobSteps;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app shares a file to the app (SEND): it lands in the user's folder on the server's disk. */
@RunWith(RobolectricTestRunner.class)
public class UploadFromShareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sharedFileLandsOnServer() throws Exception {
        LocalShareServer server = new LocalShareServer(0, tmp.newFolder("store"));
        server.start();
        try {
            JobSteps.signedIn(server, "alice");
            Context context = RuntimeEnvironment.getApplication();
            byte[] content = "shared by another app".getBytes(StandardCharsets.UTF_8);
            Uri shared = Uri.parse("content://com.example.notes.files/notes/shared.txt");
            shadowOf(context.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(content));
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, shared)
                    .setClass(context, SFUploadToActivity.class);
            Activity upload = Robolectric.buildActivity(SFUploadToActivity.class, send).setup().get();
            idle(20);

            // The upload dialog: the destination row opens the folder picker on the folder the user
            // browses (My Files), its select button takes it; then Upload.
            UploadToFragment dialog = (UploadToFragment) upload.getFragmentManager().findFragmentByTag("DIALOG");
            dialog.getView().findViewById(R.id.UpLoadTo_Destination_Root).performClick();
            idle(5);
            UploadTreeViewFragment picker = (UploadTreeViewFragment) upload.getFragmentManager().getFragments()
                    .stream().filter(f -> f instanceof UploadTreeViewFragment).findFirst().get();
            View select = picker.getView().findViewById(R.id.UploadTreeView_SelectFolderButton);
            assertTrue(await(select::isEnabled));
            select.performClick();
            idle(3);
            dialog.getView().findViewById(R.id.UploadTo_UploadButton).performClick();
            idle(3);

            JobSteps.startRequested(TransferService.class);
            File landed = new File(server.getStore(), "alice/shared.txt");
            assertTrue(await(() -> landed.length() == content.length));
            assertArrayEquals(content, Files.readAllBytes(landed.toPath()));
        } finally {
            server.stop();
        }
    }
}

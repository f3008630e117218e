package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.JobSteps.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.bradarex.mobile.v3.fragments.CreateFolderFragment;
import com.pelvaro.sharefile.JobSteps;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's add button, "Create folder", a name, Create: the folder stands in the user's folder on the server. */
@RunWith(RobolectricTestRunner.class)
public class CreateFolderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createFolderFromAddMenu() throws Exception {
        LocalShareServer server = new LocalShareServer(0, tmp.newFolder("store"));
        server.start();
        try {
            Activity main = JobSteps.signedIn(server, "alice");
            CreateFolderFragment create = JobSteps.addMenu(main, R.id.FABFolder, CreateFolderFragment.class);
            ((EditText) create.getView().findViewById(R.id.CreateFolder_nameInput)).setText("Reports");
            create.getView().findViewById(R.id.CreateFolder_createButton).performClick();
            File folder = new File(server.getStore(), "alice/Reports");
            assertTrue(await(folder::isDirectory));
        } finally {
            server.stop();
        }
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.JobSteps.await;
import static com.pelvaro.sharefile.JobSteps.idle;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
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
            main.findViewById(R.id.floatingActionButton).performClick();
            idle(3);
            DialogFragment sheet = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("DIALOG");
            sheet.getDialog().findViewById(R.id.FABFolder).performClick();
            idle(3);
            CreateFolderFragment create = (CreateFolderFragment) main.getFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CreateFolderFragment).findFirst().get();
            ((EditText) create.getView().findViewById(R.id.CreateFolder_nameInput)).setText("Reports");
            create.getView().findViewById(R.id.CreateFolder_createButton).performClick();
            File folder = new File(server.getStore(), "alice/Reports");
            assertTrue(await(folder::isDirectory));
        } finally {
            server.stop();
        }
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.bradarex.mobile.v3.fragments.CreateFolderFragment;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's add button, "Create folder", a name, Create: the folder stands in the user's folder on the server. */
@RunWith(RobolectricTestRunner.class)
public class CreateFolderTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void createFolderFromAddMenu() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        CreateFolderFragment create = LaunchApp.addMenu(main, R.id.FABFolder, CreateFolderFragment.class);
        LaunchApp.typeShown(create.getView().findViewById(R.id.CreateFolder_nameInput), "Reports");
        LaunchApp.tapShown(create.getView().findViewById(R.id.CreateFolder_createButton));
        File folder = new File(server.store(), "alice/Reports");
        assertTrue(settle(folder::isDirectory));
    }
}

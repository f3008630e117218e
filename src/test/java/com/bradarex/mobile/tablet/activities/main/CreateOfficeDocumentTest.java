package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.bradarex.mobile.editing.docrenderer.DocRendererActivity;
import com.bradarex.mobile.v3.fragments.PickDocTypeFragment;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The add button's "Create file", Document: the app prepares a new document file and hands it on
 * to the document screens (the renderer activity opens it for editing).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateOfficeDocumentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void newDocumentOpensInTheEditor() throws Exception {
        LocalShareServer server = new LocalShareServer(0, tmp.newFolder("store"));
        server.start();
        try {
            Activity main = LaunchApp.signedIn(server, "alice");
            PickDocTypeFragment pick = LaunchApp.addMenu(main, R.id.FABFile, PickDocTypeFragment.class);
            pick.getView().findViewById(R.id.btnDocument).performClick();
            idle(3);
            Intent editor = null;
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null
                        && DocRendererActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    editor = next.intent;
                }
            }
            assertEquals(main.getString(R.string.strDocument) + ".docx",
                    editor.getStringExtra("com.bradarex.mobile.editing.fileName"));
            String path = editor.getStringExtra("com.bradarex.mobile.editing.fileLocalPath");
            assertTrue(path, path.endsWith(".docx") && new File(path).getParentFile().isDirectory());
        } finally {
            server.stop();
        }
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.bradarex.mobile.editing.docrenderer.DocRendererActivity;
import com.bradarex.mobile.v3.fragments.PickDocTypeFragment;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Rule;
import org.junit.Test;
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
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void newDocumentOpensInTheEditor() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        PickDocTypeFragment pick = LaunchApp.addMenu(main, R.id.FABFile, PickDocTypeFragment.class);
        LaunchApp.tapShown(pick.getView().findViewById(R.id.btnDocument));
        AtomicReference<Intent> editor = new AtomicReference<>();
        assertTrue(settle(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null
                        && DocRendererActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    editor.set(next.intent);
                }
            }
            return editor.get() != null;
        }));
        assertEquals(main.getString(R.string.strDocument) + ".docx",
                editor.get().getStringExtra("com.bradarex.mobile.editing.fileName"));
        String path = editor.get().getStringExtra("com.bradarex.mobile.editing.fileLocalPath");
        assertTrue(path, path.endsWith(".docx") && new File(path).getParentFile().isDirectory());
    }
}

package com.bradarex.mobile.dialogs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.rating.RatingPrompt;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The review prompt: the app counts the user's interactions per account (one row per kind); when
 * the user comes back from a file, the prompt shows once eleven interactions besides app opens
 * are counted, not before.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void promptComesAfterElevenCountedInteractions() throws Exception {
        File store = tmp.newFolder("store");
        assertTrue(new File(store, "alice").mkdirs());
        Files.write(new File(store, "alice/plan.docx").toPath(), "plan".getBytes(StandardCharsets.UTF_8));
        LocalShareServer server = new LocalShareServer(0, store);
        server.start();
        try {
            Activity main = LaunchApp.signedIn(server, "alice");
            String account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get().getId();
            assertEquals("the main screen's start counts as an app open", 1,
                    ServiceLocator.getCacheStore().getActionCount(account, "ui_app_open"));
            RatingPrompt counter = ViewModelRegistry.getTaskRunner().getViewMode();
            for (int i = 0; i < 10; i++) {
                counter.recordAction(account, i % 2 == 0 ? "ui_favorite" : "ui_upload");
            }
            assertNull("ten interactions are not enough", openAndCloseFile(main));

            counter.recordAction(account, "ui_favorite");
            assertNotNull("the eleventh brings the prompt", openAndCloseFile(main));
            assertEquals("the counts start again", 0, ServiceLocator.getCacheStore().getTotalActionCount(account));
        } finally {
            server.stop();
        }
    }

    /** Opens the file from the list, comes back from its screen; the review prompt, if it shows. */
    private static androidx.fragment.app.Fragment openAndCloseFile(Activity main) throws Exception {
        LaunchApp.tap(main.findViewById(R.id.Folder_listview), "plan.docx");
        ShadowActivity.IntentForResult viewer = null;
        for (int i = 0; i < 100 && (viewer == null || viewer.requestCode != 12288); i++) {
            LaunchApp.idle(1);
            viewer = shadowOf(main).getNextStartedActivityForResult();
        }
        assertNotNull("the file opens in its viewer", viewer);
        shadowOf(main).receiveResult(viewer.intent, Activity.RESULT_CANCELED, null);
        LaunchApp.idle(3);
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("expriencePrompt");
    }
}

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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The review prompt: the app counts the user's interactions per account (one row per kind, opening
 * a file among them); when the user comes back from a file, the prompt shows once eleven
 * interactions besides app opens are counted, not before; its title and message say what it
 * asks; its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "plan.docx");

    @Test
    public void promptComesAfterElevenCountedInteractions() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        String account = LaunchApp.account().getId();
        assertTrue("the main screen's start counts as an app open", LaunchApp.settle(
                () -> ServiceLocator.getCacheStore().getActionCount(account, "ui_app_open") == 1));
        RatingPrompt counter = ViewModelRegistry.getTaskRunner().getViewMode();
        for (int i = 0; i < 9; i++) {
            counter.recordAction(account, i % 2 == 0 ? "ui_favorite" : "ui_upload");
        }
        assertNull("ten interactions are not enough", openAndCloseFile(main));
        assertEquals("opening the file counts", 1L, ServiceLocator.getCacheStore().getActionCount(account, "ui_file_edit"));

        androidx.fragment.app.DialogFragment prompt = (androidx.fragment.app.DialogFragment) openAndCloseFile(main);
        assertNotNull("the eleventh (the next open) brings the prompt", prompt);
        assertEquals("the counts start again", 0, ServiceLocator.getCacheStore().getTotalActionCount(account));
        android.view.View shown = prompt.getDialog().getWindow().getDecorView();
        for (int text : new int[] {R.string.strReviewPromptTitle, R.string.strReviewPromptMessage}) {
            assertTrue("the prompt shows " + main.getString(text), LaunchApp.hasRoom(LaunchApp.withText(shown, main.getString(text))));
        }

        LaunchApp.tap(shown, main.getString(R.string.strClose));
        LaunchApp.idle();
        assertNull("its close button closes it", ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("expriencePrompt"));
    }

    /** Opens the file from the list, comes back from its screen; the review prompt, if it shows. */
    private static androidx.fragment.app.Fragment openAndCloseFile(Activity main) throws Exception {
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("plan.docx")));
        LaunchApp.tap(main.findViewById(R.id.Folder_listview), "plan.docx");
        ShadowActivity.IntentForResult viewer = LaunchApp.waitFor("the file's viewer", () -> {
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            return next != null && next.requestCode == 12288 ? next : null;
        });
        // the result decides at once; the prompt's fragment is added by posted work
        shadowOf(main).receiveResult(viewer.intent, Activity.RESULT_CANCELED, null);
        LaunchApp.idle();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("expriencePrompt");
    }
}

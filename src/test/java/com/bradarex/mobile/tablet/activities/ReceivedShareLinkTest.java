package com.bradarex.mobile.tablet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradarex.mobile.editing.docrenderer.DocRendererActivity;
import com.bradarex.mobile.services.PushOpensSharedItemTest;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.openaction.OpenShareViewModel;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A share link Alice receives (a file Bob shared in their account) opens in the app: the link's
 * screen hands the share to the main screen, which, back in front, shows the share's dialog: the
 * file, who sent it, its action and the way to the browser, all within the window; its View opens
 * the file.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedShareLinkTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("bob", "plan.txt");

    @Test
    public void aShareLinkOpensTheShareAndItsFileViews() throws Exception {
        Activity main = LaunchApp.launch(server.get(), true);
        LaunchApp.signIn(main, "alice", true);
        String link = bobsShareLink(server.get(), "alice");

        // The system hands the app's share links to this screen.
        assertEquals(PendingTransactionActivity.class.getName(), main.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://acme.bradarex.com/d-s1")), 0).activityInfo.name);

        Activity screen = linkScreen(main, link);
        Intent next = LaunchApp.started(screen); // the link goes on to the main screen
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        assertTrue("the main screen is to open the share",
                ViewModelRegistry.getTaskRunner().getPendingNavigation().get() instanceof OpenShareViewModel);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue("the share's file shows", LaunchApp.settle(() -> main.getFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof android.app.DialogFragment && LaunchApp.texts(f.getView()).contains("plan.txt"))));
        // within the dialog's window: the file, its sender, its action and the way to the browser
        View dialog = LaunchApp.dialog(main);
        for (String shown : new String[] {"plan.txt", "bob@example.invalid", "View", "View in browser"}) {
            View v = LaunchApp.withText(dialog, shown);
            assertTrue(shown + " on screen", v != null && v.getGlobalVisibleRect(new Rect()));
        }

        // its View: the file, downloaded through the share, opens in the app's viewer, read-only
        LaunchApp.tapShown(LaunchApp.withText(dialog, "View"));
        Intent viewer = LaunchApp.startedForResult(main, DocRendererActivity.class).intent;
        assertEquals("plan.txt", viewer.getStringExtra("com.bradarex.mobile.editing.fileName"));
        assertTrue(viewer.getBooleanExtra("com.bradarex.mobile.editing.readonly", false));
        assertEquals("plan.txt", new String(Files.readAllBytes(Paths.get(
                viewer.getStringExtra("com.bradarex.mobile.editing.fileLocalPath"))), StandardCharsets.UTF_8));
    }

    /** Bob's link to his file plan.txt, at the host of the subdomain's account. */
    public static String bobsShareLink(LocalShareServer server, String subdomain) throws Exception {
        return PushOpensSharedItemTest.share(server, "bob", "plan.txt", subdomain).get("Uri").getAsString();
    }

    /**
     * The link, tapped in another app while the user is signed in: the app's link screen comes in
     * front of the main screen, which pauses first.
     */
    public static Activity linkScreen(Activity main, String link) throws Exception {
        LaunchApp.account(); // (the signed-in account the link is matched against)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        return Robolectric.buildActivity(PendingTransactionActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }
}

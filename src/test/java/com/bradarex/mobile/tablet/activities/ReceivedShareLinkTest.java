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
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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

    @Before
    public void newProcess() throws Exception {
        LaunchApp.forgetSessions(); // each test starts the app anew
        LaunchApp.newProcess();
    }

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
        assertTrue("the share's file shows", LaunchApp.settle(() -> shareFileShows(main)));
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

    /**
     * After the link (opened while the main screen is behind it) and its dialog closed, the list
     * still follows its folder: a file deleted from its row sheet leaves it, and a file uploaded
     * with Add > Files shows there and opens with a tap.
     */
    @Test
    public void afterALinkTheListFollowsItsFolder() throws Exception {
        server.file("alice", "report.txt").getParentFile().mkdirs();
        Files.write(server.file("alice", "report.txt").toPath(), "numbers".getBytes(StandardCharsets.UTF_8));
        ActivityController<? extends Activity> screen = LaunchApp.launchController(server.get(), true);
        Activity main = screen.get();
        LaunchApp.signIn(main, "alice", true);
        LaunchApp.waitFor("report.txt listed", () -> LaunchApp.withText(main.findViewById(R.id.Folder_listview), "report.txt"));

        // the link tapped in another app: its screen comes in front of the main screen, which pauses
        String link = bobsShareLink(server.get(), "alice");
        screen.pause();
        LaunchApp.started(openLink(link));
        // the link's account opens again (the app is busy until it has) before the main screen is back
        assertTrue(LaunchApp.settle(() -> !ViewModelRegistry.getTaskRunner().isLoading().get()));
        screen.resume();
        assertTrue("the share's file shows", LaunchApp.settle(() -> shareFileShows(main)));
        View dialog = LaunchApp.dialog(main);
        LaunchApp.tapShown(dialog.findViewById(R.id.dialog_titlebar_close_button));
        assertTrue("the dialog closed", LaunchApp.settle(() -> !dialog.isShown()));

        int shownBefore = ShadowDialog.getShownDialogs().size();
        LaunchApp.tapShown(LaunchApp.rowAction(main, "report.txt", "Delete"));
        LaunchApp.tapShown(LaunchApp.dialogView(android.R.id.button1, shownBefore));
        assertTrue("gone at the server", LaunchApp.settle(() -> !server.file("alice", "report.txt").exists()));
        assertTrue("gone from the list", LaunchApp.settle(() -> !LaunchApp.listed(main).contains("report.txt")));

        LaunchApp.uploadPicked(main, "minutes.txt", "minutes");
        assertTrue("at the server", LaunchApp.settle(() -> server.file("alice", "minutes.txt").length() == 7));
        assertTrue("in the list", LaunchApp.settle(() -> LaunchApp.listed(main).contains("minutes.txt")));
        LaunchApp.tap(main, "minutes.txt");
        Intent viewer = LaunchApp.startedForResult(main, DocRendererActivity.class).intent;
        assertEquals("minutes.txt", viewer.getStringExtra("com.bradarex.mobile.editing.fileName"));
        screen.pause().stop().destroy();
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
        return openLink(link);
    }

    /** The system hands the link to the app's link screen. */
    private static Activity openLink(String link) {
        return Robolectric.buildActivity(PendingTransactionActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    /** A dialog on the main screen shows the share's file. */
    private static boolean shareFileShows(Activity main) {
        return main.getFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof android.app.DialogFragment && LaunchApp.texts(f.getView()).contains("plan.txt"));
    }
}

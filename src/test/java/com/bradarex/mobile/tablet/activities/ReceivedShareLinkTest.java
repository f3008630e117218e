package com.bradarex.mobile.tablet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradarex.mobile.services.PushOpensSharedItemTest;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.openaction.OpenShareViewModel;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A share link Alice receives (a file Bob shared in their account) opens in the app: the link's
 * screen hands the share to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedShareLinkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aShareLinkOpensTheShareInTheApp() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.newFolder("store"), "bob", "plan.txt");
        try {
            Activity main = LaunchApp.launch(server, true);
            LaunchApp.signIn(main, "alice");
            String link = PushOpensSharedItemTest.share(server, "bob", "plan.txt", "alice").get("Uri").getAsString();

            // The system hands the app's share links to this screen.
            assertEquals(PendingTransactionActivity.class.getName(), main.getPackageManager().resolveActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://acme.bradarex.com/d-s1")), 0).activityInfo.name);

            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            Activity screen = Robolectric.buildActivity(PendingTransactionActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertNotNull("the link goes on to the main screen", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(screen.isFinishing());

            assertTrue("the main screen is to open the share",
                    ViewModelRegistry.getTaskRunner().getPendingNavigation().get() instanceof OpenShareViewModel);
        } finally {
            server.stop();
        }
    }
}

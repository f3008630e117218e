package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * "Open in" from a file's action sheet in the list: the open choices list another app that views the file's type;
 * chosen, the file is fetched and that app is started on a copy it can read.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenInAnotherAppTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "report.txt");

    @Test
    public void aListedFileOpensInAnotherApp() throws Exception {
        Activity main = LaunchApp.launch(server.get(), true);
        ComponentName viewer = LaunchApp.anotherAppViews("text/plain");
        LaunchApp.signIn(main, "alice");
        LaunchApp.tapShown(LaunchApp.rowAction(main, "report.txt", "Open in"));
        assertTrue("the open choices list the other app", settle(() -> main.getFragmentManager().findFragmentByTag("modal") != null
                && LaunchApp.withText(main.getFragmentManager().findFragmentByTag("modal").getView(), viewer.getClassName()) != null));
        LaunchApp.tap(main.getFragmentManager().findFragmentByTag("modal").getView(), viewer.getClassName());
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue("the other app is started", settle(() -> (started[0] = shadowOf(main).peekNextStartedActivityForResult()) != null
                && viewer.getPackageName().equals(packageOf(started[0].intent))));
        try (InputStream in = main.getContentResolver().openInputStream(started[0].intent.getData())) {
            assertArrayEquals("report.txt".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
    }

    private static String packageOf(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
    }

}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A fresh start: the start-up conditions end with the app-links prompt (Android 12 and later);
 * once it is answered the main screen opens its drawer on the account group, whose "add account"
 * row starts the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // (also a sandbox of its own: the app's start-up statics stay out of other tests)
public class FreshStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsMainScreenWithAddAccount() throws Exception {
        LocalShareServer server = MainScreen.server(tmp.getRoot(), "alice");
        try {
            Activity main = MainScreen.launch(server, true);
            assertTrue("no app-links prompt", MainScreen.settle(() -> appLinksPrompt() != null));
            appLinksPrompt().findViewById(R.id.negativeButtonDialog).performClick();

            View drawer = main.findViewById(R.id.slide_menu_drawer);
            String noAccount = main.getString(R.string.strnoaccount);
            String addAccount = main.getString(R.string.addAccount);
            assertTrue(MainScreen.texts(drawer).toString(),
                    MainScreen.settle(() -> MainScreen.texts(drawer).contains(noAccount)));
            MainScreen.tap(drawer, noAccount);
            assertTrue(MainScreen.texts(drawer).toString(),
                    MainScreen.settle(() -> MainScreen.texts(drawer).contains(addAccount)));
            MainScreen.tap(drawer, addAccount);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
            assertNotNull("no sign-in screen started", login);
            assertEquals("com.bradarex.mobile.activities.login.LoginActivity", login.intent.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** The app-links prompt, while it shows. */
    static Dialog appLinksPrompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.negativeButtonDialog) != null ? d : null;
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * A fresh start: the main screen comes up and its start-up conditions, finding no account, start
 * the sign-in screen (the "add account" way in) before the later ones (the app-links prompt).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // (also a sandbox of its own: the app's start-up statics stay out of other tests)
public class FreshStartTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void startsSignInFirst() throws Exception {
        Activity main = LaunchApp.launch(server.get(), true);
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        assertTrue("no sign-in screen started", LaunchApp.settle(
                () -> (login[0] = shadowOf(main).getNextStartedActivityForResult()) != null));
        assertEquals("com.bradarex.mobile.activities.login.LoginActivity", login[0].intent.getComponent().getClassName());
        assertNull("the app-links prompt came before sign-in", LaunchApp.appLinksPrompt());
        assertNotNull(main.findViewById(R.id.slide_menu_drawer));
    }
}

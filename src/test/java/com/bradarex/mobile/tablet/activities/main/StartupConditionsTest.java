package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import androidx.appcompat.app.AlertDialog;
import com.pelvaro.sharefile.LaunchApp;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start-up conditions run in order, storage permission first: while it is unanswered the later
 * ones (up to the app-links prompt) wait; refusing it shows the deny dialog, whose "Got it" closes
 * the app without running the rest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupConditionsTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void storagePermissionRefusedClosesTheApp() throws Exception {
        Activity main = LaunchApp.launch(server.get(), false);
        assertTrue("storage permission not asked",
                LaunchApp.settle(() -> shadowOf(main).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        assertNull("a later condition ran first", LaunchApp.appLinksPrompt());

        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        AlertDialog deny = LaunchApp.waitFor("the refusal's notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertFalse(main.isFinishing());
        LaunchApp.tapShown(deny.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(LaunchApp.settle(main::isFinishing));
        assertNull("the conditions went on", LaunchApp.appLinksPrompt());
    }
}

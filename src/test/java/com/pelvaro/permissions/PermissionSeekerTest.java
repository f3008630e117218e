package com.pelvaro.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.pelvaro.sharefile.LaunchApp;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A runtime-permission request from outside an activity, through the invisible host activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the helper alone, without the app's start
public class PermissionSeekerTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * Dispatches a request, runs the host activity it starts (rebuilt, as on a turn of the device,
     * when turned), and returns what the callbacks got.
     */
    private static String request(int requestCode, int[] answer, boolean turned) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BlankPermissionHandlerActivity.setApplication(app);
        AtomicReference<String> outcome = new AtomicReference<>();
        new PermissionSeeker.Builder()
                .setPermissions(new String[] {CAMERA})
                .setRequestCode(requestCode)
                .setCallback(() -> { outcome.set("granted"); return null; })
                .setFailureCallback(denied -> { outcome.set("denied " + denied); return null; })
                .build()
                .dispatchAsync();
        Intent started = LaunchApp.waitFor("the permission screen", () -> shadowOf(app).getNextStartedActivity());
        ActivityController<BlankPermissionHandlerActivity> host = Robolectric.buildActivity(BlankPermissionHandlerActivity.class, started).create();
        if (turned) {
            host.recreate();
        }
        if (answer != null) {
            host.get().onRequestPermissionsResult(requestCode, new String[] {CAMERA}, answer);
        }
        return LaunchApp.waitFor("the outcome", outcome::get);
    }

    @Test
    public void aGrantedPermissionReachesTheSuccessCallback() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        assertEquals("granted", request(11, null, false));
    }

    @Test
    public void aRefusalReachesTheDeniedCallbackWithThePermission() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        assertEquals("denied [" + CAMERA + "]", request(12, new int[] {PackageManager.PERMISSION_DENIED}, false));
    }

    @Test
    public void aGrantGivenAfterTheScreenTurnedStillReachesTheSuccessCallback() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        assertEquals("granted", request(13, new int[] {PackageManager.PERMISSION_GRANTED}, true));
    }
}

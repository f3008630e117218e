package com.bradarex.mobile.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.openaction.OpenShareViewModel;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Bob shares a file with Alice; the push the server sends her becomes a notification, and tapping
 * it takes the app to the share.
 */
@RunWith(RobolectricTestRunner.class)
public class PushOpensSharedItemTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("bob", "plan.txt");

    @Before
    public void newProcess() throws Exception {
        LaunchApp.forgetSessions(); // each test starts the app anew
        LaunchApp.newProcess();
    }

    @Test
    public void tappedPushOpensTheShare() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice"); // (the signed-in account the push is for)
        String shareId = share(server.get(), "bob", "plan.txt", "bob").get("Id").getAsString();

        Bundle payload = new Bundle();
        payload.putString("UserId", "alice");
        payload.putString("odata.type", "ItemShared");
        payload.putString("ShareId", shareId);
        payload.putString("ShareType", "Share");
        Robolectric.buildService(ShareFileMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(payload));
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        Notification shown = LaunchApp.waitFor("the push's notification",
                () -> shadowOf(notifications).getNotification("ItemShared" + shareId, 3102012));

        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        // The screen the tap opens comes in front of the main screen, which pauses first.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Activity handler = LaunchApp.screen(tapped);
        // Its start-up conditions run in the background; once met it starts the main screen and
        // closes (until then the last screen started is the sign-in screen of the start).
        assertTrue("the notification's screen handed over", LaunchApp.settle(handler::isFinishing));
        Intent next = LaunchApp.started(handler); // the tap goes on to the main screen
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the main screen is to open the share",
                ViewModelRegistry.getTaskRunner().getPendingNavigation().get() instanceof OpenShareViewModel);
    }

    /** A push for the signed-in user without a type is dropped: no notification, the service goes on. */
    @Test
    public void aPushWithoutATypeIsDropped() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        Bundle payload = new Bundle();
        payload.putString("UserId", "alice");
        Robolectric.buildService(ShareFileMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(payload));
        assertEquals(0, shadowOf(main.getSystemService(NotificationManager.class)).size());
    }

    /** The owner shares a file of their own folder through the server's API (asked at the host of subdomain). */
    public static JsonObject share(LocalShareServer server, String owner, String file, String subdomain) throws Exception {
        return JsonParser.parseString(LaunchApp.api(server, owner, subdomain, "Shares",
                "{\"ShareType\":\"Send\",\"Items\":[{\"Id\":\"" + LaunchApp.itemId("fi", file) + "\"}]}")).getAsJsonObject();
    }
}

package com.bradarex.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradarex.mobile.services.PushOpensSharedItemTest;
import com.bradarex.mobile.tablet.activities.PendingTransactionActivity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A share link of an account the app holds none of opens in the app's web view, on the server's page. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkWebViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aLinkOfAnotherAccountOpensInTheWebView() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.newFolder("store"), "bob", "plan.txt");
        try {
            Activity main = LaunchApp.launch(server, true);
            LaunchApp.signIn(main, "alice");
            String link = PushOpensSharedItemTest.share(server, "bob", "plan.txt", "bob").get("Uri").getAsString();

            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            Activity screen = Robolectric.buildActivity(PendingTransactionActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertNotNull("the link goes on to the web view", next);
            assertEquals(ShareLinkWebViewActivity.class.getName(), next.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(ShareLinkWebViewActivity.class, next).setup().get();
            WebView web = page.findViewById(R.id.sharefile_webview);
            assertEquals(link, shadowOf(web).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}

package com.bradarex.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bradarex.mobile.tablet.activities.ReceivedShareLinkTest;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A share link of an account the app holds none of opens in the app's web view, on the server's page. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkWebViewTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("bob", "plan.txt");

    @Test
    public void aLinkOfAnotherAccountOpensInTheWebView() throws Exception {
        Activity main = LaunchApp.launch(server.get(), true);
        LaunchApp.signIn(main, "alice");
        String link = ReceivedShareLinkTest.bobsShareLink(server.get(), "bob");

        Intent next = LaunchApp.started(ReceivedShareLinkTest.linkScreen(main, link)); // on to the web view
        assertEquals(ShareLinkWebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity page = LaunchApp.screen(next);
        WebView web = page.findViewById(R.id.sharefile_webview);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }
}

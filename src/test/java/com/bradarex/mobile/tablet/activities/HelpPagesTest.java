package com.bradarex.mobile.tablet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.bradarex.mobile.activities.OfflineErrorActivity;
import com.bradarex.mobile.activities.ShareLinkWebViewActivity;
import com.bradarex.mobile.activities.WebBrowserActivity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The about screen's help and licences pages: help opens the help link in the app's web view (no
 * browser with custom tabs on the device), or offline the bundled offline page naming the link;
 * the licences open the bundled licences page.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The about screen's button with this id, tapped: the web view of the page it opens (of that screen type). */
    private static WebView tapped(Activity about, int button, Class<? extends Activity> screen, int webView)
            throws Exception {
        about.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertNotNull("a page opens", page);
        assertEquals(screen.getName(), page.getComponent().getClassName());
        return LaunchApp.screen(page).findViewById(webView);
    }

    private static Activity about(LocalShareServer server) throws Exception {
        Activity main = LaunchApp.launch(server, true);
        Activity about = Robolectric.buildActivity(VersionActivity.class, new Intent(main, VersionActivity.class))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return about;
    }

    @Test
    public void helpAndLicencesOpenInTheAppsWebView() throws Exception {
        LocalShareServer server = LaunchApp.server(tmp.newFolder("store"), "alice");
        try {
            Activity about = about(server);
            String help = about.getString(R.string.strhelplink);
            assertTrue(help, help.startsWith("https://"));
            WebView shown = tapped(about, R.id.sf_help, ShareLinkWebViewActivity.class, R.id.sharefile_webview);
            assertEquals(help, shadowOf(shown).getLastLoadedUrl());

            shown = tapped(about, R.id.licensesBtt, WebBrowserActivity.class, com.pelvaro.mvpn.R.id.webview);
            assertEquals("file:///android_asset/licenses.html", shadowOf(shown).getLastLoadedUrl());
            try (InputStream page = about.getAssets().open("licenses.html")) {
                assertTrue(page.read() > 0);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void offlineHelpShowsTheBundledOfflinePage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LocalShareServer server = LaunchApp.server(tmp.newFolder("store"), "alice");
        try {
            Activity about = about(server);
            WebView shown = tapped(about, R.id.sf_help, OfflineErrorActivity.class, com.pelvaro.mvpn.R.id.webview);
            String page = shadowOf(shown).getLastLoadedUrl();
            assertTrue(page, page.startsWith("file:///android_asset/webviewerrors/offline.html?errorStr=")
                    && page.endsWith(about.getString(R.string.strhelplink)));
            try (InputStream bundled = about.getAssets().open("webviewerrors/offline.html")) {
                assertTrue(bundled.read() > 0);
            }
        } finally {
            server.stop();
        }
    }
}

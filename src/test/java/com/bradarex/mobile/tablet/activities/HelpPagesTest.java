package com.bradarex.mobile.tablet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.bradarex.mobile.activities.OfflineErrorActivity;
import com.bradarex.mobile.activities.ShareLinkWebViewActivity;
import com.bradarex.mobile.activities.WebBrowserActivity;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.item.BaseItem;
import com.bradarex.mvvm.item.Item;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.server.LocalShareServer;

import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The about screen's help and licences pages: help opens the help link in the app's web view (no
 * browser with custom tabs on the device) or in such a browser's tab, or offline the bundled
 * offline page naming the link;
 * the licences open the bundled licences page. On a phone the page scrolls to its last rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    /** The about screen's button that shows this word, tapped: the web view of the page it opens (of that screen type). */
    private static WebView tapped(Activity about, String button, Class<? extends Activity> screen, int webView)
            throws Exception {
        LaunchApp.tap(about.getWindow().getDecorView(), button);
        LaunchApp.idle();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertNotNull("a page opens", page);
        assertEquals(screen.getName(), page.getComponent().getClassName());
        return LaunchApp.screen(page).findViewById(webView);
    }

    private static Activity about(LocalShareServer server) throws Exception {
        Activity main = LaunchApp.launch(server, true);
        Activity about = LaunchApp.screen(new Intent(main, VersionActivity.class));
        LaunchApp.idle();
        return about;
    }

    /** From the drawer's "Help and about" row of the signed-in app. */
    @Test
    public void helpAndLicencesOpenInTheAppsWebView() throws Exception {
        Activity main = LaunchApp.signedInController(server.get(), "alice").get();
        String helpRow = main.getString(R.string.strhelpandabout);
        assertTrue(LaunchApp.settle(() -> {
            for (Item row : ViewModelRegistry.getNavigationViewModel().getItems().get()) {
                if (row instanceof BaseItem && helpRow.equals(((BaseItem) row).getTitle()) && !row.isHidden()) {
                    return true;
                }
            }
            return false;
        }));
        for (Item row : ViewModelRegistry.getNavigationViewModel().getItems().get()) {
            if (row instanceof BaseItem && helpRow.equals(((BaseItem) row).getTitle())) {
                row.isEnabled(); // the drawer calls isEnabled on a tap
            }
        }
        LaunchApp.idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("the help row opens the about screen", started);
        assertEquals(VersionActivity.class.getName(), started.getComponent().getClassName());
        Activity about = LaunchApp.screen(started);
        LaunchApp.idle();

        String help = about.getString(R.string.strhelplink);
        assertTrue(help, help.startsWith("https://"));
        WebView shown = tapped(about, "Help", ShareLinkWebViewActivity.class, R.id.sharefile_webview);
        assertEquals(help, shadowOf(shown).getLastLoadedUrl());

        shown = tapped(about, "Licenses", WebBrowserActivity.class, com.pelvaro.mvpn.R.id.webview);
        assertEquals("file:///android_asset/licenses.html", shadowOf(shown).getLastLoadedUrl());
        try (InputStream page = about.getAssets().open("licenses.html")) {
            assertTrue(page.read() > 0);
        }
    }

    /** With a browser that offers custom tabs on the device, help opens in that browser's tab. */
    @Test
    public void withACustomTabsBrowserHelpOpensThere() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        Activity about = about(server.get());
        LaunchApp.tap(about.getWindow().getDecorView(), "Help");
        LaunchApp.idle();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertNotNull("a page opens", page);
        assertEquals("org.example.browser", page.getPackage());
        assertEquals(about.getString(R.string.strhelplink), String.valueOf(page.getData()));
    }

    @Test
    public void offlineHelpShowsTheBundledOfflinePage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity about = about(server.get());
        WebView shown = tapped(about, "Help", OfflineErrorActivity.class, com.pelvaro.mvpn.R.id.webview);
        String page = shadowOf(shown).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file:///android_asset/webviewerrors/offline.html?errorStr=")
                && page.endsWith(Uri.encode(about.getString(R.string.strhelplink))));
        try (InputStream bundled = about.getAssets().open("webviewerrors/offline.html")) {
            assertTrue(bundled.read() > 0);
        }
    }

    /** The debug-log switch near the page's end, brought on screen as a user scrolls to it. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void onAPhoneThePageScrollsToItsEnd() throws Exception {
        View logSwitch = about(server.get()).findViewById(R.id.switchLogDebugInfo);
        logSwitch.requestRectangleOnScreen(new Rect(0, 0, logSwitch.getWidth(), logSwitch.getHeight()), true);
        LaunchApp.idle();
        Rect shown = new Rect();
        assertTrue(logSwitch.getGlobalVisibleRect(shown) && shown.height() == logSwitch.getHeight());
    }
}

package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;

import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Direct link: in a folder the menu's "copy link" has the server make a share of that folder and
 * puts its address on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectLinkTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Reports/");

    @Test
    public void copyLinkSharesTheFolderAndCopiesItsAddress() throws Exception {
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        // The main screen opens the account's home folder (My Files): its folder Reports shows.
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("Reports")));

        shadowOf(main).clickMenuItem(R.id.btnshareDirectLink);
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertTrue("a link on the clipboard", LaunchApp.settle(() -> clipboard.hasPrimaryClip()));
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("/d-"));

        String id = link.substring(link.indexOf("/d-") + 3);
        assertTrue("the server holds the share", server.state().getAsJsonObject("shares").has(id));
    }
}
